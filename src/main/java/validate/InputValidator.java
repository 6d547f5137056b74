/*
 * One static check: it trims the text and accepts any e-mail match. Otherwise it requires a
 * phone-pattern match and then counts only the digit characters.
 */
package validate;

import android.util.Patterns;

/**
 * Checks the contact a user types into the feedback and privacy-request forms: an e-mail address or
 * a phone number (digits with the usual separators, 6 to 15 digits).
 */
public class InputValidator {

    public static boolean isValid(String contact) {
        if (contact == null) {
            return false;
        }
        String value = contact.trim();
        if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            return true;
        }
        if (!Patterns.PHONE.matcher(value).matches()) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < value.length(); i++) {
            if (Character.isDigit(value.charAt(i))) {
                digits++;
            }
        }
        // Separators do not count toward the total: a phone match with 5 digits fails, and one
        // with 6 to 15 passes.
        return digits >= 6 && digits <= 15;
    }
}
