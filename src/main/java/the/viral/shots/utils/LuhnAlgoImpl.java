package the.viral.shots.utils;

import android.util.Log;

/**
 * Checks 15-digit IMEI strings with the Luhn checksum.
 */
public class LuhnAlgoImpl {
    public static String TAG = "LuhnAlgoImpl";
    // hide constructor to avoid instantiation
    private LuhnAlgoImpl() {
    }

    /**
     * Luhn algorithm (also called "modulus 10" or "mod 10" algorithm) is a
     * validation algorithm of identification numbers. This algorithm is in the
     * public domain. It was created by an IBM scientist Hans Peter Luhn et al.
     * <p></p>
     * Luhn algorithm is used to validate credit card numbers, European
     * Community numbers, and Canadian Social Insurance numbers.
     * <p/>
     * <b>Notation</b> : d<sub>m</sub> d<sub>m -1</sub> d<sub>m -2</sub> ...
     * d<sub>5</sub> d<sub>4</sub> d<sub>3</sub> d<sub>2</sub> d<sub>1</sub>
     * <p/>
     * <b>Algorithm:</b>
     * <pre>
     * 1. Starting from the rightmost digit d<sub>1</sub>, moving to the left d<sub>1</sub>,d<sub>2</sub>,d<sub>3</sub>,.....,d<sub>m</sub> ( i.e For every second digit at
     * position d<sub>2*k</sub> for k = {1, 2, 3,....} multiply by 2)
     * 2. Summing the digits of all products (i.e., for a product 16, sum as 1 + 6)
     * 3. Adding this sum to the sum of the digits that were not multiplied by 2
     * 4. If the total modulo 10 is equal to 0 then the number is valid according to the Luhn algorithm; Else it is not valid
     * </pre>
     *
     * @param ImeiNo the string that is to be validated.
     * @return true if the number is valid, false otherwise. If the given is
     *         empty will return false.
     */
    public static boolean isValidIMEI(String ImeiNo) {
        boolean flag = false;
        int sum = 0;
        // A null ImeiNo throws NullPointerException here. Any length other than 15 gives false.
        if (ImeiNo.length() == 15) {
            boolean errorflag = false;
            for (int i = 0; i <= 14; i++) {
                int number = ImeiNo.charAt(i);
                if (number >= '0' && number <= '9') { //If the number is equl to [0,1,2,3,4,5,6,7,8,9]
                    switch (number) {
                        case '0':
                            number = 0;
                            break;
                        case '1':
                            number = 1;
                            break;
                        case '2':
                            number = 2;
                            break;
                        case '3':
                            number = 3;
                            break;
                        case '4':
                            number = 4;
                            break;
                        case '5':
                            number = 5;
                            break;
                        case '6':
                            number = 6;
                            break;
                        case '7':
                            number = 7;
                            break;
                        case '8':
                            number = 8;
                            break;
                        case '9':
                            number = 9;
                            break;
                    }
                    // Doubles every second digit from the left, which for 15 digits is every
                    // second digit from the right. For example, 7 doubled is 14, which counts as 1
                    // + 4 = 5.
                    if ((i + 1) % 2 == 0) {
                        number *= 2;
                        // A doubled digit is at most 18, so summing its digits like this is exact.
                        number = (number / 10) + (number % 10);
                    }
                    sum += number;
                } else { //its "a-z,A-Z,special characters,space"
                    Log.e(TAG, "Enter only numerals");
                    errorflag = true;
                    break;
                }
            }
            if (!errorflag && sum % 10 == 0)
                flag = true;
        } else {
            Log.e(TAG, "IMEI Number should contain 15 characters");
        }

        return flag;
    }

}
