package ru.zenvifen.bionet.kazfdr.mgs.generator.export.HELPERS;

public class StringWorker {

    /**
     * Replaces '.', ',', '-' and '/' with '_', and spaces too when eraseSpaces is set: "a.b-c d"
     * becomes "a_b_c d" or "a_b_c_d".
     */
    public static String validateName (String nameIn, boolean eraseSpaces) {
        nameIn = nameIn.replace(".", "_");
        nameIn = nameIn.replace(",", "_");
        nameIn = nameIn.replace("-", "_");
        nameIn = nameIn.replace("/", "_");
        if (eraseSpaces) nameIn = nameIn.replace(" ", "_");
        return  nameIn;
    };

    /**
     * Test string on digit
     * @param in string to test
     * @return true, if the string parses as a number
     */
    public static boolean isDigit (String in) {
        // Double.parseDouble also accepts forms such as "1e3", " 2 " and "NaN". A null argument
        // throws NullPointerException, which is not caught here.
        boolean ans = true;
        try {
            Double.parseDouble(in);
        } catch (NumberFormatException e) {
            ans = false;
        }

        return ans;
    }

}
