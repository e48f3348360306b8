/*
 * Non-instantiable facade exposing DurationUnitNamesKt's static helpers, such as shortName, under
 * this class name.
 */
package durationunit;

import kotlin.Metadata;

@Metadata(k = 4, mv = {1, 1, 16}, bv = {1, 0, 3}, d1 = {"kotlin/time/DurationUnitKt__DurationUnitJvmKt", "kotlin/time/DurationUnitKt__DurationUnitKt"}, xi = 1)
public final class DurationUnitKt extends DurationUnitNamesKt {
    private DurationUnitKt() {
    }
}
