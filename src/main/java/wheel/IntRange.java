/*
 * Maps index i to min + i as zero-padded text. The count includes both ends, so 1 to 12 gives 12
 * items.
 */
package wheel;

/**
 * The items of a number wheel: every int from min to max, in order.
 */
public class IntRange {
    private final int min;
    private final int max;

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Indices out of range give null. %02d pads 5 to "05" and leaves 123 as it is.
        return String.format("%02d", min + index);
    }
}
