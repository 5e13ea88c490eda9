// Stand-in for the Micro ATM SDK's reply model GetMicroAtmValidateBcModel (outside code, not served): named by ApiService only;
// no member of it is read in the tree.
package org.briradex.microatm.apiService.DataModel;

public class GetMicroAtmValidateBcModel {
}
