/*
 * Returns one configuration value chosen by the integer given at construction. get() switches on
 * flagId, reads the static member of l7, m9 or w7 that the case names, and boxes it. Each get()
 * calls a() again and this class caches nothing. The runtime type depends on the id, so callers
 * must cast the returned Object to the Long, Integer, Boolean, Double or String their id yields.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.j7;
import com.google.android.gms.internal.measurement.j9;
import com.google.android.gms.internal.measurement.k9;
import com.google.android.gms.internal.measurement.l7;
import com.google.android.gms.internal.measurement.m7;
import com.google.android.gms.internal.measurement.m9;
import com.google.android.gms.internal.measurement.t7;
import com.google.android.gms.internal.measurement.u7;
import com.google.android.gms.internal.measurement.w7;

public final class FlagSupplier implements OpeningAdapter {

    /**
     * Fixed per instance; 0 through 28 pick a case, and any other value, negatives included, falls
     * to the default branch.
     */
    public final int flagId;
    public FlagSupplier(int flagId) {
        this.flagId = flagId;
    }

    @Override
    public final Object get() {
        // Types by id: Long for 0-3, 6, 10, 11, 14, 15, 21 and 24; Integer for 4, 5, 7, 13, 18-20,
        // 22, 23 and 26; Boolean for 8, 9 and 17; Double for 16; String for 12, 25, 27, 28 and the
        // default.
        switch (flagId) {
            // Each case's cast-and-getClass line keeps no result; it throws ClassCastException if
            // get() yields another type, or NullPointerException if it yields null, before the
            // member is read.
            case 0:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.A.a()).longValue());
            case 1:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.W.a()).longValue());
            case 2:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.J.a()).longValue());
            case 3:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.u.a()).longValue());
            case 4:
                ((l7) (m7) j7.n.get()).getClass();
                // Integer ids come from a Long narrowed with (int), which keeps only the low 32
                // bits: 3000000000L becomes -1294967296, so stored values must fit in an int.
                return Integer.valueOf((int) ((Long) l7.V.a()).longValue());
            case 5:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.k.a()).longValue());
            case 6:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.S.a()).longValue());
            case 7:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.p.a()).longValue());
            case 8:
                ((w7) (t7) u7.n.get()).getClass();
                return Boolean.valueOf(((Boolean) w7.c.a()).booleanValue());
            case 9:
                ((m9) (j9) k9.n.get()).getClass();
                return Boolean.valueOf(((Boolean) m9.a.a()).booleanValue());
            case 10:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.y.a()).longValue());
            case 11:
                ((m9) (j9) k9.n.get()).getClass();
                return Long.valueOf(((Long) m9.e.a()).longValue());
            case 12:
                ((m9) (j9) k9.n.get()).getClass();
                // String cases only cast, so a null stored value comes back as null, whereas the
                // numeric and Boolean cases unbox and would throw on null.
                return (String) m9.f.a();
            case 13:
                ((m9) (j9) k9.n.get()).getClass();
                return Integer.valueOf((int) ((Long) m9.d.a()).longValue());
            case 14:
                ((m9) (j9) k9.n.get()).getClass();
                return Long.valueOf(((Long) m9.b.a()).longValue());
            case 15:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.d.a()).longValue());
            case 16:
                ((m9) (j9) k9.n.get()).getClass();
                return Double.valueOf(((Double) m9.c.a()).doubleValue());
            case 17:
                ((w7) (t7) u7.n.get()).getClass();
                return Boolean.valueOf(((Boolean) w7.d.a()).booleanValue());
            case 18:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.o.a()).longValue());
            case 19:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.m.a()).longValue());
            case 20:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.q.a()).longValue());
            case 21:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.G.a()).longValue());
            case 22:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.c.a()).longValue());
            case 23:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.r.a()).longValue());
            case 24:
                ((l7) (m7) j7.n.get()).getClass();
                return Long.valueOf(((Long) l7.H.a()).longValue());
            case 25:
                ((l7) (m7) j7.n.get()).getClass();
                return (String) l7.F.a();
            case 26:
                ((l7) (m7) j7.n.get()).getClass();
                return Integer.valueOf((int) ((Long) l7.l.a()).longValue());
            case 27:
                ((l7) (m7) j7.n.get()).getClass();
                return (String) l7.f.a();
            case 28:
                ((l7) (m7) j7.n.get()).getClass();
                return (String) l7.B.a();
            // Takes every id above 28 or below 0, so an out-of-range id returns l7.D instead of
            // failing.
            default:
                ((l7) (m7) j7.n.get()).getClass();
                return (String) l7.D.a();
        }
    }
}
