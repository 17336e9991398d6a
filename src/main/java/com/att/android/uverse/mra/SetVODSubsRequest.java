/*
 * Builds the POST request that sends VOD settings for sub-accounts, writing one SubAccount element
 * per account with its enabled flag and user ID.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Account;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class SetVODSubsRequest extends MRAPostRequest
{
    private static final String URL_END = "/setVODSubs";

    private static final String ELEM_SET_VOD_SUBS_REQ = "SetVODSubsReq";

    private static final String ELEM_SUB_ACCOUNTS = "SubAccounts";
    private static final String ELEM_SUB_ACCOUNT = "SubAccount";
    private static final String ELEM_SUB_VOD_ENABLED = "SubVODEnabled";
    private static final String ELEM_USER_ID = "UserID";

    ArrayList<Account> subAccounts;

    public SetVODSubsRequest( String uri, String auth, ArrayList<Account> subAccounts ) throws IOException
    {
        super( uri + URL_END, auth, ELEM_SET_VOD_SUBS_REQ );

        this.subAccounts = subAccounts;

        buildEntity();
    }

    @Override
    protected void buildXmlChildren( XmlSerializer serializer ) throws IOException
    {
        // The SubAccounts wrapper is always written, so a null or empty list gives an empty
        // wrapper.
        serializer.startTag( null, ELEM_SUB_ACCOUNTS );

        if ( subAccounts != null )
        {
            for ( Account acc : subAccounts )
            {
                serializer.startTag( null, ELEM_SUB_ACCOUNT );

                serializer.startTag( null, ELEM_SUB_VOD_ENABLED );
                // The flag is sent as a digit: an enabled account writes "1" and any other writes
                // "0".
                serializer.text( acc.isEnabled() ? "1" : "0" );
                serializer.endTag( null, ELEM_SUB_VOD_ENABLED );

                serializer.startTag( null, ELEM_USER_ID );
                // The user ID is written as given, after the flag and inside the same SubAccount
                // element.
                serializer.text( acc.getUserID() );
                serializer.endTag( null, ELEM_USER_ID );

                serializer.endTag( null, ELEM_SUB_ACCOUNT );
            }
        }

        serializer.endTag( null, ELEM_SUB_ACCOUNTS );
    }

}
