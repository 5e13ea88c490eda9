// Stand-in for the Micro ATM SDK's request body AepsLatLongBody (outside code, not served): named by ApiService only;
// no member of it is called in the tree.
package org.briradex.microatm.apiService.Body;

public class AepsLatLongBody {
}
