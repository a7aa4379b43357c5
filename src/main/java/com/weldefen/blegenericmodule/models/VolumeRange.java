/*
 * Holds an integer volume range whose bounds count as valid values, with a span worked out once
 * and used to clamp requested volumes into the range. The bounds are public final fields, so a
 * range never changes after construction. Equality and hashing use only the two bounds.
 */
package com.weldefen.blegenericmodule.models;

import java.util.Objects;

public class VolumeRange {
    public final int minimumVolume;
    public final int maximumVolume;

    /**
     * Worked out as maximumVolume minus minimumVolume; a range of 0 to 10 gives 10. It is left out
     * of equals and hashCode because the bounds alone fix it.
     */
    public final int span;

    public VolumeRange(int minimumVolume, int maximumVolume) {
        this.minimumVolume = minimumVolume;
        this.maximumVolume = maximumVolume;
        this.span = this.maximumVolume - this.minimumVolume;
    }

    /**
     * Copies the span from the source instead of working it out again.
     */
    public VolumeRange(VolumeRange range) {
        this.minimumVolume = range.minimumVolume;
        this.maximumVolume = range.maximumVolume;
        this.span = range.span;
    }

    /**
     * Clamps to the bounds: with a range of 0 to 10, -3 becomes 0, 14 becomes 10 and 7 stays 7.
     */
    public int findValidVolume(int volume){
        if (volume < this.minimumVolume) {
            volume = this.minimumVolume;
        } else if (volume > this.maximumVolume) {
            volume = this.maximumVolume;
        }
        return volume;
    }

    @Override
    public int hashCode() {
        return Objects.hash(minimumVolume, maximumVolume);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain VolumeRange.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VolumeRange other = (VolumeRange) obj;
        if (this.minimumVolume != other.minimumVolume) {
            return false;
        }
        if (this.maximumVolume != other.maximumVolume) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
