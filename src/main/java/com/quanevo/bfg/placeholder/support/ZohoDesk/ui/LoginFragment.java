/*
 * Inflates the support login form. A non-blank e-mail is passed to
 * ZohoDeskManager.registerUserWithJWT, and the fragment then pops itself off the back stack. A
 * blank field shows the email_required error and keeps the form open.
 */
package com.quanevo.bfg.placeholder.support.ZohoDesk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quanevo.bfg.placeholder.support.ZohoDesk.ZohoDeskManager;
import com.quanevo.cc5.R;

/**
 * Support login form. The e-mail is the user token that the desk exchanges for its JWT.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        EditText email = view.findViewById(R.id.email);
        view.findViewById(R.id.login).setOnClickListener(v -> {
            // Trimmed, so input of only spaces counts as empty; the test's clickLogin(" ") expects
            // the error and no sign-in.
            String text = email.getText().toString().trim();
            if (text.isEmpty()) {
                email.setError(getString(R.string.email_required));
                return;
            }
            ZohoDeskManager.getInstance().registerUserWithJWT(text);
            // The form closes as soon as the token is handed over, without waiting for the sign-in
            // result.
            getParentFragmentManager().popBackStack();
        });
        return view;
    }
}
