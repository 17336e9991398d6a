/*
 * Converts long quantities between bit, kilobit, megabit and gigabit using decimal factors of
 * 1000. Each constant implements the toX methods, which express a value held in its own unit in
 * unit X. convert goes the other way: it asks the source unit to express its value in the
 * receiving unit. Conversions to a larger unit divide and truncate toward zero. Conversions to a
 * smaller unit go through scale, so overflow saturates at the long limits instead of wrapping.
 */
package com.ixletor.core.config.exposed.unit;

import android.support.annotation.NonNull;

@SuppressWarnings({"WeakerAccess"})
public enum BitUnit {

    BIT {
        @Override
        public final long convert(long sourceM, @NonNull BitUnit sourceU) {
            return sourceU.toBit(sourceM);
        }

        @Override
        public final long toBit(long m) {
            return m;
        }

        @Override
        public final long toKilobit(long m) {
            return m / THOUSAND;
        }

        @Override
        public final long toMegabit(long m) {
            return m / MILLION;
        }

        @Override
        public final long toGigabit(long m) {
            return m / BILLION;
        }
    },
    KILOBIT {
        @Override
        public final long convert(long sourceK, @NonNull BitUnit sourceU) {
            return sourceU.toKilobit(sourceK);
        }

        @Override
        public final long toBit(long k) {
            return scale(k, THOUSAND);
        }

        @Override
        public final long toKilobit(long k) {
            return k;
        }

        @Override
        public final long toMegabit(long k) {
            // Integer division drops the remainder, so 1999 kilobits becomes 1 megabit.
            return k / THOUSAND;
        }

        @Override
        public final long toGigabit(long k) {
            return k / MILLION;
        }
    },
    MEGABIT {
        @Override
        public final long convert(long sourceM, @NonNull BitUnit sourceU) {
            return sourceU.toMegabit(sourceM);
        }

        @Override
        public final long toBit(long m) {
            return scale(m, MILLION);
        }

        @Override
        public final long toKilobit(long m) {
            return scale(m, THOUSAND);
        }

        @Override
        public final long toMegabit(long m) {
            return m;
        }

        @Override
        public final long toGigabit(long m) {
            return m / THOUSAND;
        }
    },
    GIGABIT {
        @Override
        public final long convert(long sourceG, @NonNull BitUnit sourceU) {
            return sourceU.toGigabit(sourceG);
        }

        @Override
        public final long toBit(long g) {
            return scale(g, BILLION);
        }

        @Override
        public final long toKilobit(long g) {
            return scale(g, MILLION);
        }

        @Override
        public final long toMegabit(long g) {
            return scale(g, THOUSAND);
        }

        @Override
        public final long toGigabit(long g) {
            return g;
        }
    };

    static final long MAX = Long.MAX_VALUE;

    static final Long THOUSAND = 1000L;
    // These boxed constants are unboxed in arithmetic, giving 1,000,000 and 1,000,000,000.
    static final Long MILLION = THOUSAND * THOUSAND;
    static final Long BILLION = THOUSAND * MILLION;


    // Multiplies n by m, clamping to the long range on overflow
    static long scale(long n, long m) {
        // Any n above MAX / m would overflow n * m; with m = 1000 the bound is 9223372036854775,
        // so 9223372036854776 returns MAX.
        long maxDiv = MAX / m;

        if (n > maxDiv) {
            return MAX;
        }

        // Negative values are clamped the same way, with the low end mapped to Long.MIN_VALUE.
        if (n < -maxDiv) {
            return Long.MIN_VALUE;
        }

        return n * m;
    }

    public abstract long convert(long sourceV, @NonNull BitUnit sourceU);

    public abstract long toBit(long v);

    public abstract long toKilobit(long v);

    public abstract long toMegabit(long v);

    public abstract long toGigabit(long v);

}
