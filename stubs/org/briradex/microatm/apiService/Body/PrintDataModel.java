// Stand-in for the Micro ATM SDK's print row (outside code, not served): one label and its value on a receipt.
package org.briradex.microatm.apiService.Body;

public class PrintDataModel {

    private final String label, value;

    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
