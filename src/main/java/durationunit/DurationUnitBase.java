package durationunit;

/** Common superclass of the durationunit file facades. */
class DurationUnitBase {
    DurationUnitBase() {
    }
}
