// Stand-in for Currency-EditText's currency symbols (me.abhinay.input:currency-edittext 1.1): not served
// by the registry. setCurrency takes a String, so these are String constants.
package me.abhinay.input;

public final class Currency {
    public static final String NONE = "";
    public static final String INDONESIA = "Rp";
    public static final String MALAYSIA = "RM";
    public static final String SINGAPORE = "S$";
    public static final String INDIA = "Rs";
    public static final String SRILANKA = "Rs";
    public static final String USA = "$";
    public static final String UK = "£";
    public static final String EUROPE = "€";

    private Currency() {
    }
}
