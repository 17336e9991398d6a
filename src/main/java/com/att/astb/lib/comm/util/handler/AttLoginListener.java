package com.att.astb.lib.comm.util.handler;

import android.widget.EditText;

/**
 * Told when the user submits the sign-in form: the id and password fields and "save password".
 */
public interface AttLoginListener {
    void attlogin(EditText userId, EditText password, boolean savePassword);
}
