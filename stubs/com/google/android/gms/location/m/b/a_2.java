// Stand-in for Google Play services' place picker (a Google service UI, not served here): asks the
// host's contacts app to pick a postal address and reads the picked address back.
package com.google.android.gms.location.m.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class a_2 {

    /** Result extra a picker may use to return the address directly. */
    static final String EXTRA_ADDRESS = "address";

    /** The pick intent builder. */
    public static class a_3 {

        /** Throws GooglePlayServicesNotAvailableException when no app on the device answers the pick. */
        public Intent a(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(Intent.ACTION_PICK, StructuredPostal.CONTENT_URI);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
            }
            return intent;
        }
    }

    /** A picked place. */
    public static class b_3 {

        private final String address;

        b_3(String address) {
            this.address = address;
        }

        /** The place's address. */
        public String a() {
            return address;
        }
    }

    /** Reads the place from the picker's result: the "address" extra, else the picked postal row. */
    public static b_3 a(Context context, Intent data) {
        String address = data.getStringExtra(EXTRA_ADDRESS);
        if (address == null && data.getData() != null) {
            Cursor cursor = context.getContentResolver().query(data.getData(),
                    new String[]{StructuredPostal.FORMATTED_ADDRESS}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    address = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return new b_3(address);
    }
}
