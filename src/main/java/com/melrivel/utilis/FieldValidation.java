package com.melrivel.utilis;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Form checks. Each returns true when the input is acceptable, except ischeck_space, which is
 * true when the text has a space (the caller's error case).
 */
public class FieldValidation {

	private String text(EditText edt) {
		return edt.getText().toString().trim();
	}

	/** True when the field has text. */
	public boolean isEditTextFilled(EditText edt) {
		return text(edt).length() > 0;
	}

	public boolean isEmailValid(EditText edt) {
		return Patterns.EMAIL_ADDRESS.matcher(text(edt)).matches();
	}

	public boolean isPasswordConfirm(EditText password, EditText confirm) {
		return password.getText().toString().equals(confirm.getText().toString());
	}

	/** At least 6 characters (string vpass_lenth). */
	public boolean checkMinchar_pass(EditText edt) {
		return edt.getText().toString().length() >= 6;
	}

	/** True when the text is letters and digits only (callers show the error on false). */
	public boolean hasNoSpecialCharacter(EditText edt) {
		return text(edt).matches("[A-Za-z0-9]*");
	}

	public boolean ischeck_space(EditText edt) {
		return edt.getText().toString().contains(" ");
	}

	public boolean String_validator(String value) {
		return value != null && value.trim().length() > 0;
	}
}
