/*
 * JUnit tests that drive Decompressor.decode() through the shared RUN.R memory and RUN.J decode
 * table. Each test installs decode entries, places bytes in memory and runs code from 4096 through
 * run(). It then checks register slots, memory, the flag word at 6764 and the position saved in
 * J[3]. Because RUN's arrays are static and shared, reset() must zero both before every test.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class DecompressorTest
{
    static final byte[] R = RUN.R;
    static final int[] J = RUN.J;
    /**
     * Register slots are fixed addresses in R, 8 bytes apart; the slot at 6800 between EBX and ESI
     * is used unnamed by the call test.
     */
    static final int EAX = 6768, ECX = 6776, EDX = 6784, EBX = 6792, ESI = 6816, EDI = 6824;

    @Before
    public void reset()
    {
        // R and J are static and shared across tests, so without these fills any bytes or entries
        // from an earlier test would leak into the next one.
        Arrays.fill(R, (byte) 0);
        Arrays.fill(J, 0);
        // The high 16 bits of an entry carry a slot address and the low bits the rest of the
        // entry, as in 0xB8 here pointing at EAX.
        J[(byte) 0xB8 + 640] = EAX << 16 | 4; // move imm32 into EAX
        J[(byte) 0xB9 + 640] = ECX << 16 | 4; // move imm32 into ECX
        J[0x01 + 640] = 0x501; // add
        J[0x00 + 640] = 0x503; // add, byte operands
        J[0x29 + 640] = 0x101; // sub
        J[0x39 + 640] = 0x181; // cmp
        J[0x21 + 640] = 0x401; // and
        J[0x41 + 640] = ECX << 16 | 0xC00; // inc ECX
        J[0x48 + 640] = EAX << 16 | 0xA00; // dec EAX
        J[(byte) 0xF4 + 640] = 0x1000; // halt
    }

    /**
     * Writes each int as its low byte at consecutive addresses; higher bits are dropped by the
     * cast.
     */
    static void put(int address, int... bytes)
    {
        for (int b : bytes) {
            R[address++] = (byte) b;
        }
    }

    static void set(int address, int value)
    {
        // Splits value into four bytes, lowest first, matching the little-endian read of RUN.L.
        put(address, value, value >> 8, value >> 16, value >> 24);
    }

    /* Runs code placed at 4096 and returns the stored flag word. */
    static int run(int... code)
    {
        put(4096, code);
        // Clears the flag word first so the returned value reflects only this run.
        put(6764, 0, 0);
        // J[3] is the position decode() starts from, and it holds the stop position afterwards.
        J[3] = 4096;
        Decompressor.decode();
        return R[6764] & 0xff | (R[6765] & 0xff) << 8;
    }

    @Test
    public void runsInstructionsUntilHaltAndResumes()
    {
        int flags = run(0xB8, 7, 0, 0, 0, 0xB9, 5, 0, 0, 0, 0x01, 0xC8, 0x29, 0xC1, 0xF4,
                0xB8, 42, 0, 0, 0, 0xF4);
        // EAX=7 and ECX=5; the add gives ECX=12, then the subtract gives EAX=7-12=-5.
        assertEquals(-5, RUN.L(EAX));
        assertEquals(12, RUN.L(ECX));
        // The first halt sits at offset 14 from 4096, so the run stops at 4110 and records that
        // position.
        assertEquals(4110, J[3]);
        assertEquals(4110, R[6760] & 0xff | (R[6761] & 0xff) << 8);
        assertEquals(129, flags); // borrow and sign
        // Setting R[2072] before the second call makes decode() resume past the halt at 4111. It
        // loads 42, stops at the halt at 4116, and clears the byte again.
        R[2072] = 1;
        Decompressor.decode();
        assertEquals(42, RUN.L(EAX));
        assertEquals(4116, J[3]);
        assertEquals(0, R[2072]);
    }

    @Test
    public void walksCommandListAndDispatches()
    {
        J[0x63 + 640] = 4;
        set(ESI, 65536);
        // a taken branch over a leaving command, a counter loop run twice, then code 2 param 3
        put(65536, 100, 4, 1, 1, 0, 0, 81, -56, 0xFF, 0xFE, 2, 3);
        R[1057888] = 1;
        set(1827296 + (2 << 8 | 3) * 4, 74565);
        put(74565, 0xF4);
        run(0x63, 0);
        // Control ends at 74565, the address read from the table entry at 1827296 + 2051*4, where
        // a halt was placed.
        assertEquals(74565, J[3]);
        assertEquals(0x0203, RUN.L(EAX));
        // ESI has advanced over all 12 command bytes, from 65536 to 65548.
        assertEquals(65548, RUN.L(ESI));
        assertEquals(-1, R[1057889]);
    }

    @Test
    public void resetsAndMasks()
    {
        J[0x63 + 640] = 4;
        set(EAX, 0x0F0B3C);
        set(EBX, 0x7F7F7F7F);
        run(0x63, 0x0F, 0xF4);
        assertEquals(0x0C, RUN.L(EAX));
        assertEquals(5, RUN.L(EBX));
        // The two bytes 0x63, 0x0F are consumed, so the halt is found at 4098.
        assertEquals(4098, J[3]);
    }

    @Test
    public void updatesPalette()
    {
        J[0x63 + 640] = 4;
        set(ESI, 131072);
        set(EDI, 196608);
        put(196608, 0x12, 3, 0, 0, 5, 1);
        put(2115, 9, 9, 9);
        put(1315072, 0xF4);
        run(0x63, 5);
        // Control ends at 1315072, where the halt was placed.
        assertEquals(1315072, J[3]);
        assertEquals(0x0312, RUN.L(131072));
        assertEquals(0x200330, RUN.L(2112) & 0xFFFFFF);
        assertEquals(0x090909, RUN.L(2115) & 0xFFFFFF);
        assertEquals(0x500110, RUN.L(2118) & 0xFFFFFF);
        assertEquals(0x200330, RUN.L(2112 + 192) & 0xFFFFFF);
        assertEquals(0x500110, RUN.L(2118 + 576) & 0xFFFFFF);
    }

    @Test
    public void drawsTileLayer()
    {
        J[0x63 + 640] = 4;
        set(ESI, 327680); // tile words
        set(EDX, 393216); // row table
        set(EDI, 458752); // target
        set(1292028, 0xFFFF);
        set(1292032, 0xFFFFF);
        set(1295664, 262144); // cell table
        put(1291920, 2); // end column
        put(1291924, 1); // rows
        put(1295588, 0x0F); // shade
        put(327680, 0, 1, 0x10, 1); // tile 1, then tile 1 with rows reversed
        put(7335808, 1, 0, 2, 0); // row 0
        put(7335836, 3, 0, 4, 0); // row 7
        put(2199876 + 8, 0x11, 0x12, 0x13, 0x14, 0, 0, 0, 0, 0x25, 0x26, 0x27, 0x28, 0, 0, 0, 0,
                0x39, 0x3A, 0x3B, 0x3C, 0, 0, 0, 0, 0x4D, 0x4E, 0x4F, 0x40);
        run(0x63, 4, 0, 0, 0, 0xF4);
        // The 0x63 byte and its four following bytes end at 4101, where the halt sits.
        assertEquals(4101, J[3]);
        assertEquals(0x04030201, RUN.L(458752));
        assertEquals(0x08070605, RUN.L(458756));
        assertEquals(0x0C0B0A09, RUN.L(458752 + 7 * 336));
        assertEquals(0x0C0B0A09, RUN.L(458760));
        assertEquals(0x000F0E0D, RUN.L(458764));
        // The second tile word reverses rows, so its row 7 holds what the first tile has in row 0,
        // and rows are 336 bytes apart in the target.
        assertEquals(0x04030201, RUN.L(458760 + 7 * 336));
    }

    @Test
    public void composesScreenWithSprites()
    {
        J[0x63 + 640] = 4;
        J[80] = 5;
        put(1295660, 1); // two lines from line 128
        put(7494116, 1);
        put(7580132, 2);
        put(2724164 + 0x0102, 77);
        put(7335776, 0, 129, 0, 1, 0, 0, 0, 0); // line mask from line 1, link to entry 1
        put(7335784, 0, 128, 1, 0, 0, 4, 0, 138); // 8 by 16 sprite of tile 4 at line 0, column 10
        put(7335904, 1, 0, 2, 0);
        put(2199876 + 8, 0x11, 0x12, 0x13, 0x14);
        put(1295588, -1);
        put(2789700, 99);
        put(2789700 + 0x1100, 55);
        put(0, 0xF4);
        run(0x63, 1);
        // The halt placed at address 0 is where control ends.
        assertEquals(0, J[3]);
        // J[80] counts up from 5 to 6, and J[1073] keeps the value it had before.
        assertEquals(6, J[80]);
        assertEquals(5, J[1073]);
        assertEquals(0, J[1074]); // the mask is cut at the last composed line
        int screen = 7364452 + 128 * 320;
        assertEquals(77, R[screen]);
        assertEquals(55, R[screen + 10]);
        assertEquals(0, R[screen + 330]); // marked line left alone
        assertEquals(0, R[screen + 9 * 320 + 10]); // no blending past the last composed line
    }

    @Test
    public void storesAndCopiesBlocks()
    {
        J[(byte) 0xAB + 640] = 6;
        J[(byte) 0xA4 + 640] = 8;
        set(EAX, 0x44332211);
        set(EDI, 524288);
        set(ESI, 589824);
        put(589824, 0x55, 0x66);
        run(0xAB, 0xA4, 0xF4);
        assertEquals(0x44332211, RUN.L(524288));
        assertEquals(0x55, RUN.L(524292));
        // The four-byte store moves EDI from 524288 to 524292, and the one-byte copy moves EDI and
        // ESI each by one more.
        assertEquals(524293, RUN.L(EDI));
        assertEquals(589825, RUN.L(ESI));
        assertEquals(4098, J[3]);
    }

    @Test
    public void setsFlags()
    {
        set(EAX, 1);
        set(ECX, 2);
        assertEquals(129, run(0x39, 0xC1, 0xF4)); // compare sets carry and sign only
        assertEquals(1, RUN.L(EAX));
        set(EAX, 0x80000000);
        set(ECX, 1);
        // 0x80000000 - 1 = 0x7FFFFFFF crosses the signed limit, and the expected flag word is
        // 2056.
        assertEquals(2056, run(0x29, 0xC1, 0xF4)); // overflow
        set(EAX, 0xF0);
        set(ECX, 0x0F);
        // 0xF0 AND 0x0F is 0, for which the expected flag word is 64.
        assertEquals(64, run(0x21, 0xC1, 0xF4));
        set(EAX, 0);
        set(ECX, -1);
        // 0 compared with -1 sets bit 0, then incrementing ECX from -1 to 0 adds 64 while bit 0
        // survives, giving 65.
        assertEquals(65, run(0x39, 0xC1, 0x41, 0xF4)); // increment keeps the carry
        assertEquals(0, RUN.L(ECX));
        assertEquals(128, run(0x48, 0xF4));
        assertEquals(-1, RUN.L(EAX));
    }

    @Test
    public void usesByteAndPrefixedWidths()
    {
        set(EAX, 0xFF07);
        set(ECX, 1);
        // Byte 1 of EAX is 0xFF; adding CL=1 wraps it to 0 with a carry, so EAX becomes 7 and the
        // flags are 65.
        assertEquals(65, run(0x00, 0xE1, 0xF4)); // byte 1 of EAX += CL
        assertEquals(7, RUN.L(EAX));
        set(EAX, 0x56780000);
        // With the 0x66 prefix only the low 16 bits change: 0xFFFF + 1 wraps to 0, the upper
        // 0x5678 is kept, and the 7 bytes end at 4103.
        assertEquals(65, run(0x66, 0xB8, 0xFF, 0xFF, 0x66, 0x01, 0xC1, 0xF4));
        assertEquals(0x56780000, RUN.L(EAX));
        assertEquals(4103, J[3]);
    }

    @Test
    public void takesConditionalJumps()
    {
        J[0x74 + 640] = J[0x75 + 640] = 0x80400000; // on zero, on nonzero
        J[0x0F + 640] = 16;
        J[(byte) 0x84 + 1024] = 0x80400000;
        set(EAX, 1);
        set(ECX, 1);
        // The compare of equal values makes 0x75 fall through and 0x74 skip 5 bytes to 4107. There
        // the 0x0F 0x84 form, six bytes long, jumps 5 more to the halt at 4118, so neither move of
        // 7 runs.
        run(0x39, 0xC1, 0x75, 5, 0x74, 5, 0xB8, 7, 0, 0, 0,
                0x0F, 0x84, 5, 0, 0, 0, 0xB8, 7, 0, 0, 0, 0xF4);
        assertEquals(1, RUN.L(EAX));
        assertEquals(4118, J[3]);
    }

    @Test
    public void pushesPopsCallsAndReturns()
    {
        J[0x50 + 640] = EAX << 16 | 0x1100;
        J[0x59 + 640] = ECX << 16 | 0x1400;
        J[(byte) 0xE8 + 640] = 0x1584;
        J[(byte) 0xC3 + 640] = 0x1500;
        set(6800, 0x1000);
        // The call at 4101 is five bytes, so it pushes 4106 and jumps to 4108. After the push and
        // pop copy 42 into ECX, the return lands on the halt at 4106.
        run(0xB8, 42, 0, 0, 0, 0xE8, 2, 0, 0, 0, 0xF4, 0, 0x50, 0x59, 0xC3);
        assertEquals(42, RUN.L(ECX));
        assertEquals(4106, J[3]);
        assertEquals(0x1000, RUN.L(6800));
        // The return address sits 4 bytes below 0x1000 above base 7274496, and the slot at 6800 is
        // back at 0x1000 after the return.
        assertEquals(4106, RUN.L(7274496 + 0x1000 - 4));
    }

    @Test
    public void loadsEffectiveAddress()
    {
        J[(byte) 0x8D + 640] = 25;
        set(ECX, 1000);
        // The signed byte 0xF0 is -16, so EAX gets ECX 1000 - 16 = 984.
        run(0x8D, 0x41, 0xF0, 0xF4);
        assertEquals(984, RUN.L(EAX));
        assertEquals(4099, J[3]);
    }

    @Test
    public void shiftsRight()
    {
        J[(byte) 0xC1 + 640] = 832 << 16 | 1;
        J[872] = 0x924;
        J[888] = 0x9A4;
        set(EAX, -16);
        set(ECX, -16);
        assertEquals(129, run(0xC1, 0xE8, 5, 0xC1, 0xF9, 5, 0xF4));
        // -16 shifted right by 5 gives 0x07FFFFFF logically and -1 arithmetically.
        assertEquals(0x07FFFFFF, RUN.L(EAX));
        assertEquals(-1, RUN.L(ECX));
    }

    @Test
    public void multipliesAndDivides()
    {
        J[0x6B + 640] = 0x641;
        J[0x6C + 640] = 0x601;
        set(EAX, 7);
        set(ECX, -3);
        set(EBX, 2);
        run(0x6B, 0xC1, 0x6C, 0xC3, 0x6C, 0xC6, 0xF4);
        assertEquals(-10, RUN.L(EAX));
        assertEquals(0xFFFF, RUN.L(EDX));
        // ESI is never set, so it is zero after reset, and the third instruction at 4100 is where
        // decode() stops.
        assertEquals(4100, J[3]); // zero divisor stops at its instruction
    }
}
