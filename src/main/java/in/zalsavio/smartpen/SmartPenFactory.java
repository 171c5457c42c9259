package in.zalsavio.smartpen;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renreria.bootstrap.lib.LicenseBootstrap;
import com.renreria.bootstrap.lib.LicenseTokenException;

import in.zalsavio.smartpen.base.PPIDecoder;
import in.zalsavio.smartpen.base.PPIEncoder;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenCollection;
import in.zalsavio.smartpen.base.SmartPenDecoder;
import in.zalsavio.smartpen.base.SmartPenEncoder;
import in.zalsavio.smartpen.base.SmartPenScanner;
import in.zalsavio.smartpen.base.StrokePrinter;
import in.zalsavio.smartpen.stylus.StylusStrokePrinter;
import in.zalsavio.smartpen.renreria.Util;
import in.zalsavio.smartpen.renreria.RenreriaSmartPen;
import in.zalsavio.smartpen.renreria.RenreriaSmartPenScanner;
import in.zalsavio.smartpen.renreria.RenreriaStrokePrinter;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Class to create the root object to work with Smart Pen.
 *
 */

public class SmartPenFactory {

  public static final String TAG = "SmartPenFactory";

  /**
   * Create scanner. using the device Type
   *
   * @param deviceType device type identifier
   *
   * @return the Scanner or null if device type is not supported
   */
  public static SmartPenScanner createScanner(int deviceType) {
    // Only type 1 is handled; any other type returns null.
    SmartPenScanner scanner = null;
    switch (deviceType) {
      case SmartPen.DEVICE_TYPE_RENRERIA_CLIPBOARD: // Renreria
        scanner = new RenreriaSmartPenScanner(deviceType);
        break;

    }
    return scanner;
  }

  /**
   * When a scanner detects a smart pen, it passes information about the pen as a String. The
   * pen can use this string to set itself up. If the parameter {@code Application} is an instance {@code SmartPenApp}
   * then application can use the collection of {@code SmartPen} manage to it.
   *
   * @param deviceJson - String containing information about the pen, provided by the scanner
   * @param deviceType - device type identifier
   * @param application - regular Android application object, possibly an instance of the SmartPenApp
   *
   * @return the specific type of pen or null if device type is not supported
   */
  public static SmartPen createPen(String deviceJson, int deviceType, Application application) {
    // For a handled type, a new pen object is built before the lookup, because the type and ID
    // used to find a duplicate are read from it after setDeviceJson.
    SmartPen pen = null;
    switch (deviceType) {
      case SmartPen.DEVICE_TYPE_RENRERIA_CLIPBOARD: // Renreria
        pen = new RenreriaSmartPen();
        pen.setDeviceJson(deviceJson);
        // Without a SmartPenApp nothing is tracked, and every call returns a fresh pen.
        if (application instanceof SmartPenApp) {
          SmartPenApp smartPenApp = (SmartPenApp) application;
          SmartPenCollection spc = smartPenApp.getSmartPenCollection();
          // Check if pen already exists in the collection, if so, get the object from the collection.
          SmartPen existing = spc.findSmartPen(pen.getDeviceType(), pen.getDeviceId());
          if (existing != null) {
            // The stored pen is returned unchanged; the new object and its JSON are dropped, so
            // the stored one keeps its earlier JSON.
            return existing;
          }
          // Only newly added pens get the package set here.
          ((RenreriaSmartPen) pen).setAppPackage(smartPenApp.getPackage()); // you need to set this information for each new pen
          spc.addSmartPen(pen); // add pen to the collection
        }
        break;

    }
    return pen;
  }

  /**
   * Create encoder instance.
   *
   * @param penType - device type identifier
   * @param encoderType - encoder type identifier
   *
   * @return - the encoder or null if the encoder type is not supported
   */
  public static SmartPenEncoder createEncoder(int penType, int encoderType) {
    SmartPenEncoder encoder = null;
    // penType does not affect the choice; only encoder type 2 is supported.
    switch (encoderType) {
      case SmartPen.INK_FORMAT_PALM_POWER: // PPI
        encoder = new PPIEncoder();
        break;

    }
    return encoder;
  }

  /**
   * Create decoder instance.
   *
   * @param penType - device type identifier
   * @param decoderType - decoder type identifier
   * @param pageHandler - object implementing the PageHandler interface, passed to the decoder
   *
   * @return the decoder, or null if the decoder type is not supported
   */
  public static SmartPenDecoder createDecoder(int penType, int decoderType, PageHandler pageHandler) {
    SmartPenDecoder decoder = null;
    // Only decoder type 2 is supported; penType is passed through to the decoder.
    switch (decoderType) {
      case SmartPen.INK_FORMAT_PALM_POWER: // PPI
        decoder = new PPIDecoder(penType, pageHandler);
        break;

    }
    return decoder;
  }

  /**
   * Initialize toolkit, each toolkit has its own license (or token) this token must be valid.
   *
   * @param toolkit toolkit ID
   * @param context regular application context
   * @param license the license (could be UUID or other object (i.e. JSON string))
   *
   * @return false if no license is provided, or no valid license obtained, or if the toolkit is not supported,
   * or if the device has no Bluetooth.
   */
  public static boolean init(int toolkit, Activity context, String license) {
    boolean isSuccess = false;
    // An empty or null license returns false before any toolkit or Bluetooth work.
    if (TextUtils.isEmpty(license)) {
      return false;
    }

    switch (toolkit) {
      case 1: // Renreria

        // The bytes use the platform default charset.
        ByteArrayInputStream byteArrayInputStream =
            new ByteArrayInputStream(license.getBytes());

        try {
          LicenseBootstrap.initLicense(context.getApplicationContext(), LicenseBootstrap.readFully(byteArrayInputStream));
          isSuccess = true;

        } catch (IOException | LicenseTokenException e) {
          Log.e(TAG, "init", e);
          e.printStackTrace();
        }
        break;
    }

    // Runs for every toolkit, including unsupported ones and failed licenses. A device without
    // Bluetooth returns false even after the license was accepted.
    PackageManager packageManager = context.getPackageManager();
    if(!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
      return false;
    }
    // Bluetooth is switched on even when isSuccess is false.
    Util.turnOnBluetooth(context);

    return isSuccess;
  }

  public static StrokePrinter createStrokePrinter(int penType, int writingInstrumentId) {
    StrokePrinter strokePrinter = null;
    // Types 3, 4 and 5 share the stylus printer; any other type returns null.
    switch(penType) {
      case SmartPen.DEVICE_TYPE_RENRERIA_CLIPBOARD: // Renreria
        strokePrinter = new RenreriaStrokePrinter();
        break;
      case SmartPen.DEVICE_TYPE_CAPACITIVE_STYLUS:
      case SmartPen.DEVICE_TYPE_SONAR_PEN:
      case SmartPen.DEVICE_TYPE_S_PEN:
        strokePrinter = new StylusStrokePrinter();
        break;
    }
    return strokePrinter;
  }
}
