/**
 * Fills a few decode entries in RUN.J, puts a short program and a halt into RUN.R, runs
 * Decompressor.decode() and prints the registers, the saved position and the flags.
 */
final class Example
{
    public static void main(String[] args)
    {
        int[] J = RUN.J;
        byte[] R = RUN.R;
        // Entries for opcode bytes op sit at J[op + 640], op read as a signed byte.
        J[(byte) 0xB8 + 640] = 6768 << 16 | 4; // move a 32-bit immediate into the slot at 6768
        J[(byte) 0xB9 + 640] = 6776 << 16 | 4; // move a 32-bit immediate into the slot at 6776
        J[0x01 + 640] = 0x501; // add, operand descriptor follows
        J[0x29 + 640] = 0x101; // subtract, operand descriptor follows
        J[(byte) 0xF4 + 640] = 0x1000; // halt
        byte[] program = {
            (byte) 0xB8, 7, 0, 0, 0, // slot 6768 = 7
            (byte) 0xB9, 5, 0, 0, 0, // slot 6776 = 5
            0x01, (byte) 0xC8, // slot 6776 += slot 6768
            0x29, (byte) 0xC1, // slot 6768 -= slot 6776
            (byte) 0xF4, 0 // halt
        };
        System.arraycopy(program, 0, R, 4096, program.length);
        J[3] = 4096;
        Decompressor.decode();
        for (int slot = 6768; slot < 6800; slot += 8) {
            System.out.println("slot " + slot + ": " + RUN.L(slot));
        }
        System.out.println("saved position J[3]: " + J[3]);
        System.out.println("flags: " + (R[6764] & 0xff | (R[6765] & 0xff) << 8));
    }
}
