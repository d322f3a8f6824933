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
    * The device is saved with Java serialization as Base64 text, using flag 0, DEFAULT.
    */
   public static void saveDeviceConfig(Context pContext, ScanDevice pDevClass) {
      try {
         ByteArrayOutputStream bStream = new ByteArrayOutputStream();
         ObjectOutputStream oStream = new ObjectOutputStream(bStream);
         oStream.writeObject(pDevClass);
         String sStr = new String(Base64.encode(bStream.toByteArray(), 0));
         oStream.close();
         PrefsHelper.putPref(pContext, "DEVICE_CONFIG_KEY", sStr);
      } catch (IOException pEx) {
         pEx.printStackTrace();
      }

   }

   /**
    * Returns null if nothing is stored. Read or class errors, including incompatible class
    * changes, are printed and also return null.
    */
   public static ScanDevice loadDeviceConfig(Context pContext) {
      ScanDevice pDevClass = null;

      try {
         // The String default makes getPref read a string.
         String sStr = (String)PrefsHelper.getPref(pContext, "DEVICE_CONFIG_KEY", "");
         if (sStr.length() <= 0) {
            return null;
         }

         // Must use the same flag as saveDeviceConfig.
         byte[] nDecodeBuff = Base64.decode(sStr.getBytes(), 0);
         ByteArrayInputStream nStream = new ByteArrayInputStream(nDecodeBuff);
         ObjectInputStream iStream = new ObjectInputStream(nStream);
         pDevClass = (ScanDevice)iStream.readObject();
         iStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }

      return pDevClass;
   }

   /**
    * Same scheme as the device config, under its own key, with the context taken from
    * PrinterCommands.
    */
   public static void saveUserSteps(UserProfileSetting pUserSteps) {
      try {
         ByteArrayOutputStream bStream = new ByteArrayOutputStream();
         ObjectOutputStream oStream = new ObjectOutputStream(bStream);
         oStream.writeObject(pUserSteps);
         String sStr = new String(Base64.encode(bStream.toByteArray(), 0));
         oStream.close();
         PrefsHelper.putPref(PrinterCommands.getContext(), "USER_STEPS_DIS", sStr);
      } catch (IOException pEx) {
         pEx.printStackTrace();
      }

   }

   /**
    * Null when the key is empty or the data cannot be read back.
    */
   public static UserProfileSetting loadUserSteps() {
      UserProfileSetting bUserSteps = null;

      try {
         String sStr = (String)PrefsHelper.getPref(PrinterCommands.getContext(), "USER_STEPS_DIS", "");
         if (sStr.length() <= 0) {
            return null;
         }

         byte[] nDecodeBuff = Base64.decode(sStr.getBytes(), 0);
         ByteArrayInputStream nStream = new ByteArrayInputStream(nDecodeBuff);
         ObjectInputStream iStream = new ObjectInputStream(nStream);
         bUserSteps = (UserProfileSetting)iStream.readObject();
         iStream.close();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }

      return bUserSteps;
   }
}
