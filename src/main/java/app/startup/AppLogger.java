/*
 * Prints exceptions and keeps those reported before any application is registered.
 * BaseApplication.onCreate sets currentApp, replays the stored exceptions and clears the list.
 */
package app.startup;

import java.util.ArrayList;

public final class AppLogger {
   public static final AppLogger INSTANCE = new AppLogger();
   public static BaseApplication currentApp = null;
   // Exceptions logged before an application instance is registered.
   public static final ArrayList pendingExceptions = new ArrayList();

   public static void logException(Exception exception) {
      exception.printStackTrace();
      exception.getMessage();
      // Once currentApp is set, exceptions are only printed and never stored.
      if (currentApp == null) {
         pendingExceptions.add(exception);
      }

   }

   public static void logMessage(String message) {
      try {
         // Throwing and catching gives the message a stack trace that points at the caller.
         throw new RuntimeException(message);
      } catch (RuntimeException caught) {
         logException(caught);
      }
   }
}
