package payload;

public class PayloadBuilder {
    /**
     * The request payload is the account's o_h followed by the encrypted parameters.
     */
    public static String combine(String oh, String encrypted) {
        return oh + encrypted;
    }
}
