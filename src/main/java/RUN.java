/**
 * Holds the state shared with Decompressor: the byte memory R, the int tables J, and the
 * little-endian word read L. The caller fills R with code and data and J with the decode table.
 */
final class RUN
{
    // All interpreted memory and state; 8 MiB covers every fixed address, up to the screen
    // buffer from 7364452 and its mask plane 86016 bytes further on.
    static final byte[] R = new byte[1 << 23];

    // Decode entries from 640 and 1024, the frame counter at 80, per-line frame marks from 1072
    // and the saved instruction position at J[3].
    static final int[] J = new int[2048];

    /* Reads the 32-bit little-endian value stored in R at address. */
    static final int L(int address)
    {
        return R[address] & 0xff | (R[address + 1] & 0xff) << 8 | (R[address + 2] & 0xff) << 16 | R[address + 3] << 24;
    }
}
