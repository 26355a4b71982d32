package ads.binder;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.h8;
import com.google.android.gms.internal.measurement.j7;
import com.google.android.gms.internal.measurement.j8;
import com.google.android.gms.internal.measurement.k8;
import com.google.android.gms.internal.measurement.l7;
import com.google.android.gms.internal.measurement.m7;
import com.google.android.gms.internal.measurement.t7;
import com.google.android.gms.internal.measurement.u7;
import com.google.android.gms.internal.measurement.w7;

import adutil.AdsState;
import adutil.MainThread;
import adutil.MainThreadExecutor;
import adutil.ValueSupplier;
import app.measurement.FlagList;
import app.measurement.FlagSupplier;
import util.Checks;

import java.util.List;

/**
 * Returns a value chosen by a kind fixed at construction. Kind 5 gives a new AdsState on each
 * call, and 6 and 7 give the shared main-thread handler and executor. Kinds 10 to 28, and every
 * other kind, give a typed read of one measurement flag. The no-argument constructor uses kind 3,
 * which falls to the default branch.
 */
public final class ConfigSupplier implements ErrorLogger, ValueSupplier, FlagSupplier {
  public final int kind;
  
  public ConfigSupplier() {
    this.kind = 3;
  }
  /**
   * True only on the thread whose Looper is the main Looper. A thread with no Looper gets null, so
   * the result is false.
   */
  public static boolean isMainThread() {
      return Looper.myLooper() == Looper.getMainLooper();
  }
  public ConfigSupplier(int kind) {
    this.kind = kind;
  }

  /**
   * The second argument is not stored, so this acts like the one-argument constructor.
   */
  public ConfigSupplier(int kind, int ignored) {
    this.kind = kind;
  }

  @Override
  public final Object resolve() {
      // Results come back boxed: long flags as Long, int flags as Integer, boolean flags as
      // Boolean and string flags as String. Callers must cast to the type that belongs to their
      // kind.
      switch (kind) {
        case 5:
            return new AdsState();
        // Kinds 6 and 7 return the same static instance on every call, unlike kind 5.
        case 6:
            {
                Handler handler = MainThread.handler;
                Checks.requireNonNull(handler);
                return handler;
            }
        case 7:
            {
                MainThreadExecutor executor = MainThread.executor;
                Checks.requireNonNull(executor);
                return executor;
            }
        // Flag reads fall into three groups. l7 is read after j7.n.get() for kinds 10, 12, 15, 17
        // to 24, 26 to 28 and the default. j8 is read after h8.n.get() for 11, 13 and 14. w7 is
        // read after u7.n.get() for 16 and 25.
        case 10:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.a.a()).longValue();
            }
        case 11:
            {
                List list = FlagList.entries;
                ((j8) (k8) h8.n.get()).getClass();
                return ((Boolean) j8.c.a()).booleanValue();
            }
        // Kinds 12, 15 and 18 narrow a Long to int and keep only the low 32 bits: 4294967297
        // becomes 1, and 2147483648 becomes -2147483648.
        case 12:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return (int) ((Long) l7.T.a()).longValue();
            }
        case 13:
            {
                List list = FlagList.entries;
                ((j8) (k8) h8.n.get()).getClass();
                return ((Boolean) j8.a.a()).booleanValue();
            }
        case 14:
            {
                List list = FlagList.entries;
                ((j8) (k8) h8.n.get()).getClass();
                return ((Boolean) j8.b.a()).booleanValue();
            }
        case 15:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return (int) ((Long) l7.P.a()).longValue();
            }
        case 16:
            {
                List list = FlagList.entries;
                ((w7) (t7) u7.n.get()).getClass();
                return ((Boolean) w7.a.a()).booleanValue();
            }
        // Kinds 17 and 20 return their String values as read.
        case 17:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return (String) l7.X.a();
            }
        case 18:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return (int) ((Long) l7.n.a()).longValue();
            }
        case 19:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.I.a()).longValue();
            }
        case 20:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return (String) l7.j.a();
            }
        case 21:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.b.a()).longValue();
            }
        case 22:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.Y.a()).longValue();
            }
        case 23:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.w.a()).longValue();
            }
        case 24:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.K.a()).longValue();
            }
        case 25:
            {
                List list = FlagList.entries;
                ((w7) (t7) u7.n.get()).getClass();
                return ((Boolean) w7.b.a()).booleanValue();
            }
        case 26:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.g.a()).longValue();
            }
        case 27:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.s.a()).longValue();
            }
        case 28:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.t.a()).longValue();
            }
        // Any kind not listed above reads l7.x as a Long. That includes the default kind 3 and
        // kinds 8 and 9.
        default:
            {
                List list = FlagList.entries;
                ((l7) (m7) j7.n.get()).getClass();
                return ((Long) l7.x.a()).longValue();
            }
        }
    }

/**
 * Both logging methods ignore their arguments, so errors sent here are dropped.
 */
@Override
public final void logError(final String message, final Throwable error) {
}

@Override
public final void logEvent(final Throwable error, final String message, final float value) {
}
}
