/*
 * Looks up the display name of a device contact that has a stored phone number equal to the given
 * number once spaces are removed from the stored number. It walks every contact row and, for each
 * one, runs a second query for that contact's phone rows and compares each number. It returns null
 * when the contact query yields no rows or no number matches.
 */
package com.torrono.mobile.health.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactUtil {
    public static String findContactName(Context context, String matchNumber) {
        ContentResolver resolver = context.getContentResolver();
        Cursor contactsCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (null != contactsCursor && 0 != contactsCursor.getCount()) {
            String name = null;
            while (contactsCursor.moveToNext()) {
                int idFieldIndex = contactsCursor.getColumnIndex(ContactsContract.Contacts._ID);
                int nameFieldIndex = contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String contactsId = contactsCursor.getString(idFieldIndex);
                String contactsName = contactsCursor.getString(nameFieldIndex);
                // The selection holds the contact id, so each contact costs one extra phone query.
                String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactsId;
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, null, null);
                if (null != phoneCursor && 0 != phoneCursor.getCount()) {
                    while (phoneCursor.moveToNext()) {
                        int phoneNumberFieldIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNumber = phoneCursor.getString(phoneNumberFieldIndex);
                        // Only spaces are stripped, and only from the stored number: stored "123
                        // 456" matches "123456", but dashes or other separators must match
                        // matchNumber character for character.
                        if (matchNumber.equals(phoneNumber.replace(" ", ""))) {
                            name = contactsName;
                            // This break leaves only the phone loop. The outer loop keeps
                            // scanning, so a later contact with the same number overwrites name.
                            break;
                        }
                    }
                    phoneCursor.close();
                } else if (null != phoneCursor) {
                    // 没有号码的联系人直接跳过
                    phoneCursor.close();
                }
            }
            contactsCursor.close();
            return name;
        }
        return null;
    }
}
