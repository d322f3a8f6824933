/*
 * Stores a ScanDevice and a UserProfileSetting in shared preferences through PrefsHelper. Each
 * object is turned into Java serialization bytes and then into Base64 text under its own fixed
 * key. Each save writes the object to a byte stream, encodes it and stores the string, and each
 * load reverses those steps. The device methods use the context they are given, while the
 * user-step methods take theirs from PrinterCommands.getContext(). Loads return null when nothing
 * is stored, and also when reading the object fails, after printing the stack trace.
 */
package util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.ble.PrinterCommands;
import model.ScanDevice;
import model.UserProfileSetting;

public class ConfigStore {
   /**
    * The device is saved with Java serialization as Base64 text with Base64.DEFAULT.
    */
   public static void saveDeviceConfig(Context context, ScanDevice device) {
      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
         objectStream.writeObject(device);
         String encoded = new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
         objectStream.close();
         PrefsHelper.putPref(context, "DEVICE_CONFIG_KEY", encoded);
      } catch (IOException e) {
         // A failed write is only printed; the stored value stays as it was, because putPref is
         // never reached.
         e.printStackTrace();
      }

   }

   public static ScanDevice loadDeviceConfig(Context context) {
      ScanDevice device = null;

      try {
         String encoded = (String)PrefsHelper.getPref(context, "DEVICE_CONFIG_KEY", "");
         // An empty string is the default for a missing key, so a device that was never saved
         // yields null.
         if (encoded.length() <= 0) {
            return null;
         }

         byte[] decoded = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
         ByteArrayInputStream byteStream = new ByteArrayInputStream(decoded);
         ObjectInputStream objectStream = new ObjectInputStream(byteStream);
         // The serialized class has to match the class available now; a mismatch raises an
         // exception that is caught below, and device stays null.
         device = (ScanDevice)objectStream.readObject();
         objectStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }

      return device;
   }

   public static void saveUserSteps(UserProfileSetting userSteps) {
      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
         objectStream.writeObject(userSteps);
         String encoded = new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
         objectStream.close();
         // Same scheme as the device config, under its own key.
         PrefsHelper.putPref(PrinterCommands.getContext(), "USER_STEPS_DIS", encoded);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static UserProfileSetting loadUserSteps() {
      UserProfileSetting userSteps = null;

      try {
         String encoded = (String)PrefsHelper.getPref(PrinterCommands.getContext(), "USER_STEPS_DIS", "");
         if (encoded.length() <= 0) {
            return null;
         }

         byte[] decoded = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
         ByteArrayInputStream byteStream = new ByteArrayInputStream(decoded);
         ObjectInputStream objectStream = new ObjectInputStream(byteStream);
         userSteps = (UserProfileSetting)objectStream.readObject();
         objectStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }

      return userSteps;
   }
}
