/**
 * Runs a byte-code interpreter over the shared arrays RUN.R and RUN.J. Each pass of the main loop
 * reads an opcode byte and an argument byte from R and looks the opcode up in a table in J. It
 * then decodes register, memory or immediate operands and either performs an arithmetic, move,
 * stack or jump step on little-endian values in R, or runs one of several built-in routines: a
 * nested command list, a palette copy, and tile, screen and sprite drawing into buffers in R.
 * Decoding stages hand over through labelled blocks rather than calls, so each break target fixes
 * which operand is loaded and where the result goes. The flag word tp and the instruction start p
 * are read from R at entry and written back to J[3] and R when a halt instruction or any exception
 * ends the loop.
 */
final class Decompressor
{
    /* Interprets the instructions held in R until a halt instruction or an
     * exception stops it, then stores the instruction position and flags back. */
    public static final void decode()
    {
        // R holds all interpreted memory and state as bytes. J holds int tables (decode entries
        // from 640 and 1024, a frame counter at 80, per-line frame marks from 1072) and the saved
        // instruction position at J[3].
        byte[] R = RUN.R;
        int[] J = RUN.J;
        int p;
        // Execution resumes at J[3] plus the byte R[2072]. That byte is zeroed on exit, so a later
        // call starts exactly at the saved position unless R[2072] has been set again.
        int ix = p = J[3] + R[2072];
        // The flag word joins the low byte with the sign-extended high byte, so tp is negative
        // when bit 7 of R[6765] is set.
        int tp = R[6764] & 0xff | R[6765] << 8; // flags
        // Any runtime exception ends interpretation through the empty catch, for example an index
        // outside R or a zero divisor in the divide step. The state is still saved after the loop.
        try {
            step: while (true) {
                // p keeps the start of the instruction being decoded, so the position saved on
                // exit points at the halt instruction or at the one that threw, not past it.
                p = ix;
                int op = R[ix];
                // Every instruction consumes at least the opcode and one argument byte; paths that
                // do not need the second byte step ix back by one.
                ix += 2;
                int arg = R[ix - 1];
                // op is a signed byte, so opcodes use entries 512 to 767 of J.
                int info = J[op + 640]; // decode table entry of the opcode
                // size encodes the operand width. With 1, the operand is 32 bits unless bit 1 of
                // info selects a byte; -1, set by a prefix, means 16 bits. Later width tests
                // compare size with info & 2.
                int size = 1;
                int dst;
                int src;
                lea: {
                    store32: {
                        execute: {
                            immediate: {
                                // Entries with bit 0 clear need special decoding here: short
                                // jumps, prefixes, two-byte opcodes and built-in routines. Entries
                                // with bit 0 set go straight to operand decoding.
                                if ((info & 1) == 0) {
                                    if (info < 0) { // conditional short jump
                                        // Java masks the shift distance -1 to 31, so the low bit
                                        // of op becomes the sign bit; the other term is masked by
                                        // info >>> 16 and is never negative. For an even op the
                                        // difference is negative, and the jump taken, only when
                                        // that masked value is nonzero. For an odd op, MIN_VALUE
                                        // minus a positive value overflows to positive, so the
                                        // jump is taken only when the value is zero.
                                        if ((op << -1) - (tp - ((byte) tp & info) & info >>> 16) < 0) {
                                            // The signed argument byte is added to the position
                                            // after the two-byte instruction, so the reach is -128
                                            // to 127 bytes.
                                            ix += arg;
                                        }
                                        continue;
                                    }
                                    // Repeats while prefixes are read; each pass handles one table
                                    // entry and leaves by a labelled break into operand decoding
                                    // or execution.
                                    while (true) {
                                        if (info >= 16) {
                                            if (info != 16) {
                                                // For these entries the high half of info is the
                                                // fixed destination offset into R used by the
                                                // execute stage.
                                                dst = info >> 16;
                                                if ((info & 4) != 0) {
                                                    if ((info & 0x20) == 0) {
                                                        // Bit 2 set means an immediate follows. With bit 5
                                                        // clear it is a full-width immediate whose first
                                                        // byte is already in arg; with bit 5 set, the single
                                                        // argument byte is the whole immediate.
                                                        break immediate;
                                                    }
                                                    break execute;
                                                }
                                                // Without an immediate, the second byte belongs to
                                                // the next instruction, so it is given back.
                                                ix--;
                                                break execute;
                                            }
                                            // Entry 16 is an escape: the argument byte is a second
                                            // opcode byte and selects an entry in the table from
                                            // J[1024].
                                            info = J[arg + 1024]; // two-byte opcode
                                            // Second bytes from -128 to -113 (0x80 to 0x8F
                                            // unsigned) are conditional jumps, tested the same way
                                            // as the short form at the top of the loop.
                                            if (arg < -112) {
                                                if ((arg << -1) - (tp - ((byte) tp & info) & info >>> 16) < 0) {
                                                    // The displacement is read from the next two bytes,
                                                    // low byte first, with the high byte sign-extended.
                                                    // The following ix += 4 skips the four displacement
                                                    // bytes, so the jump is relative to the end of the
                                                    // instruction.
                                                    ix += R[ix] & 0xff | R[ix + 1] << 8;
                                                }
                                                ix += 4;
                                                continue step;
                                            }
                                        } else {
                                            if (info >= 4) {
                                                // ptr is the 24-bit value at R[6816..6818], low byte
                                                // first with the top byte sign-extended. The
                                                // routines below read through it, and some write the
                                                // advanced value back.
                                                int ptr = (char) (R[6816] & 0xff | R[6817] << 8) | R[6818] << 16;
                                                if (info == 4) {
                                                    // A non-positive argument walks a nested command
                                                    // list at ptr. Each command is a code byte followed
                                                    // by a parameter byte, and the walk continues until
                                                    // a command hands control back to the main loop.
                                                    if (arg <= 0) {
                                                        while (true) {
                                                            byte code = R[ptr];
                                                            ptr += 2;
                                                            byte param = R[ptr - 1];
                                                            // Codes 98 to 111 are conditional branches inside
                                                            // the list. The test mirrors the jump test above but
                                                            // masks R[code] with a value from R[1057964]; when
                                                            // the difference is negative the branch is not
                                                            // taken.
                                                            if (code >= 98 && code < 112) {
                                                                if ((code << -1) - (char) (R[1057964]
                                                                        + ((R[1057964] & 8) << 4 & code + 20) & R[code]) < 0) {
                                                                    // A zero parameter means a two-byte offset follows,
                                                                    // which an untaken branch must skip.
                                                                    if (param == 0) {
                                                                        ptr += 2;
                                                                    }
                                                                    continue;
                                                                }
                                                                // A taken branch with a nonzero parameter moves ptr
                                                                // by that signed byte. With a zero parameter it
                                                                // falls through to the two-byte offset read at the
                                                                // end of the loop.
                                                                ptr += param;
                                                                if (param != 0) {
                                                                    continue;
                                                                }
                                                            } else {
                                                                // Any other code leaves the list, except 81 with a
                                                                // parameter from -56 to -49. The code goes to
                                                                // R[6769] and the parameter to R[6768], and
                                                                // execution continues at a 24-bit address from a
                                                                // table at 1827296 with four bytes per 16-bit
                                                                // code-parameter key.
                                                                if (code != 81 || param >> 3 != -7) {
                                                                    R[6769] = (byte) code;
                                                                    R[6768] = (byte) param;
                                                                    int entry;
                                                                    // For example, code 1 with parameter 2 forms key
                                                                    // 0x0102 = 258, so the new position is read from
                                                                    // 1827296 + 258 * 4.
                                                                    ix = (char) (R[entry = ((char) (param & 0xff | code << 8)
                                                                            << 2) + 1827296] & 0xff | R[entry + 1] << 8)
                                                                            | R[entry + 2] << 16;
                                                                    // The advanced list pointer is written back to
                                                                    // R[6816..6818], where the next walk will start
                                                                    // reading.
                                                                    R[6816] = (byte) ptr;
                                                                    R[6817] = (byte) (ptr >> 8);
                                                                    R[6818] = (byte) (ptr >> 16);
                                                                    continue step;
                                                                }
                                                                // Code 81 decrements a 16-bit counter at 1058112 + 4
                                                                // * param, low byte first, borrowing into the high
                                                                // byte only when the low byte was zero. The branch
                                                                // is skipped only when both bytes were zero before
                                                                // the decrement. A counter of 1 branches once (1 to
                                                                // 0); on the next pass both bytes wrap to 0xFF and
                                                                // the offset is skipped.
                                                                if (R[(param << 2) + 1058112]-- == 0
                                                                        && R[(param << 2) + 1058112 + 1]-- == 0) {
                                                                    ptr += 2;
                                                                    continue;
                                                                }
                                                            }
                                                            // Two-byte list offsets are stored high byte first,
                                                            // unlike the main instruction stream. They are added
                                                            // to ptr, which still points at the offset bytes.
                                                            ptr += R[ptr + 1] & 0xff | R[ptr] << 8;
                                                        }
                                                    }
                                                    // Arguments above 5 mask R[6768] with the argument,
                                                    // put bits 1 to 3 of R[6769] into R[6792] as 0 to 7,
                                                    // and zero the other listed bytes before returning
                                                    // to the main loop.
                                                    if (arg > 5) {
                                                        R[6768] &= arg;
                                                        R[6792] = (byte) ((R[6769] & 0xe) >> 1);
                                                        R[6771] = 0;
                                                        R[6770] = 0;
                                                        R[6769] = 0;
                                                        R[6795] = 0;
                                                        R[6794] = 0;
                                                        R[6793] = 0;
                                                        continue step;
                                                    }
                                                    if (arg == 5) { // palette update
                                                        // Sixty-four two-byte entries from source, the value
                                                        // RUN.L gives for 6824, are compared with those at
                                                        // ptr. tp is reused as a down counter from 192 in
                                                        // steps of three, so the flags end as 0.
                                                        int source = RUN.L(6824);
                                                        byte mode = R[RUN.L(6808) + 1];
                                                        tp = 192;
                                                        // Bits 6 and 7 of the mode byte select one of four
                                                        // 192-byte blocks: offset is 0, 192, 384 or 576.
                                                        int offset = (mode & 0xc0) * 3;
                                                        do {
                                                            // Only entries that differ are copied and converted,
                                                            // so an unchanged entry leaves its derived bytes,
                                                            // and ix, as they were.
                                                            if (R[ptr] != R[source] || R[ptr + 1] != R[source + 1]) {
                                                                byte high = R[source + 1];
                                                                R[ptr + 1] = high;
                                                                int highRaw = high;
                                                                int highShifted = high << 4;
                                                                int lowShifted = (R[ptr] = R[source]) << 4;
                                                                // (byte)(p - 33) >>> 25 is 127 when that byte is
                                                                // negative and 0 otherwise. So when the low byte of
                                                                // p is negative, each derived value is halved to
                                                                // seven bits and then 127 or nothing is added.
                                                                if ((byte) p < 0) {
                                                                    int half;
                                                                    highShifted = (highShifted >> 1 & 0x7f)
                                                                            + (half = (byte) (p - 33) >>> 25);
                                                                    highRaw = (highRaw >> 1 & 0x7f) + half;
                                                                    lowShifted = (lowShifted >> 1 & 0x7f) + half;
                                                                }
                                                                // A changed entry redirects execution to position
                                                                // 1315072 once this routine returns to the main
                                                                // loop.
                                                                ix = 1315072;
                                                                int entry;
                                                                // Each entry's three derived bytes go to offset +
                                                                // 2304 - tp. As tp runs from 192 down to 3, entries
                                                                // land from offset + 2112 up to offset + 2301.
                                                                R[entry = offset - tp + 2304] = (byte) highShifted;
                                                                R[entry + 1] = (byte) highRaw;
                                                                R[entry + 2] = (byte) lowShifted;
                                                                // When block 0 is selected, the same triple is also
                                                                // copied into the other three 192-byte blocks.
                                                                if (offset == 0) {
                                                                    byte first = (byte) highShifted;
                                                                    R[entry + 576] = first;
                                                                    R[entry + 384] = first;
                                                                    R[entry + 192] = first;
                                                                    byte second = (byte) highRaw;
                                                                    R[entry + 577] = second;
                                                                    R[entry + 385] = second;
                                                                    R[entry + 193] = second;
                                                                    byte third = (byte) lowShifted;
                                                                    R[entry + 578] = third;
                                                                    R[entry + 386] = third;
                                                                    R[entry + 194] = third;
                                                                }
                                                            }
                                                            ptr += 2;
                                                            source += 2;
                                                            tp -= 3;
                                                        } while (tp != 0);
                                                        continue step;
                                                    }
                                                    // data keeps the value of ptr. The tile layer adds
                                                    // it to tile addresses, and the screen stage uses it
                                                    // to choose a 16 KB lookup table and whether the
                                                    // mask plane is used.
                                                    int data = ptr;
                                                    int base = 1292032;
                                                    int header;
                                                    // J[124] receives R[header] times 8. pitch, the step
                                                    // added to offset after each row of cells, is that
                                                    // value minus 192 unless argument 4 reloads it.
                                                    int pitch = (J[124] = R[header = 1292032 + 3620] << 3) - 192;
                                                    // Arguments 2 to 4 draw a tile layer and return to
                                                    // the main loop; only argument 1 reaches the screen
                                                    // composition below.
                                                    if (arg > 1) { // tile layer
                                                        // Argument 4 reloads p, the mask on cell addresses;
                                                        // op, the mask and sign switch for row lookups; and
                                                        // size, the cell table base, all from RUN.L. For 2
                                                        // and 3 they keep the values they hold from decoding
                                                        // this instruction.
                                                        if (arg == 4) {
                                                            pitch = RUN.L(base + 4);
                                                            p = RUN.L(base);
                                                            op = RUN.L(base - 4);
                                                            size = RUN.L(header + 12);
                                                        }
                                                        // The instruction occupies three more bytes.
                                                        ix += 3;
                                                        base -= 112;
                                                        int offset = RUN.L(base - 4);
                                                        int rowTable = RUN.L(6784);
                                                        int target = RUN.L(6824);
                                                        byte firstColumn = R[base + 12];
                                                        byte endColumn = R[base];
                                                        int rows = R[base + 4];
                                                        // Each row of cells is drawn column by column from
                                                        // firstColumn up to endColumn, rows times in all.
                                                        rowLoop: while (true) {
                                                            int column = firstColumn;
                                                            columnLoop: while (true) {
                                                                int cell;
                                                                // A cell word supplies the tile-data offset, masked
                                                                // by p and based at data. Its bits from 19 up move
                                                                // out back 8 bytes per unit, and bits 16 to 18 move
                                                                // the row table back 2 bytes per unit.
                                                                int cellBase = ((cell = RUN.L((column << 3) + size)) + offset & p)
                                                                        + data;
                                                                int out = target - (cell >>> 19 << 3);
                                                                int rowPtr = rowTable - (cell >> 15 & 0xe);
                                                                // line counts 28, 24, ..., 0, giving eight pixel
                                                                // rows per tile with four bytes of tile data per
                                                                // row.
                                                                int line = 28;
                                                                lineLoop: while (true) {
                                                                    // Each row-table byte offsets the tile index for the
                                                                    // current line. A negative op switches to a fixed
                                                                    // layout that ignores the cell's row table and
                                                                    // placement.
                                                                    int tileAddr = (R[rowPtr] + column << 1 & op) + cellBase;
                                                                    if (op < 0) {
                                                                        tileAddr = (column << 1) + data + offset;
                                                                        rowPtr = rowTable;
                                                                        out = target + R[rowTable];
                                                                    }
                                                                    byte attr;
                                                                    // The 16-bit tile word gives the tile number, times
                                                                    // 32 bytes and wrapped to 64 KB, with attribute bits
                                                                    // in its high byte. pixels then points at the row
                                                                    // being drawn.
                                                                    int pixels = (char) ((R[tileAddr + 1] & 0xff
                                                                            | (attr = R[tileAddr]) << 8) << 5) + line + 7335778;
                                                                    int advance = -4;
                                                                    // Bit 3 of the attribute sets tp to 2 or 0. That
                                                                    // picks the second four bytes of each eight-byte
                                                                    // lookup entry and reverses the order in which the
                                                                    // two halves of a row are drawn.
                                                                    int lookup = ((tp = attr >> 2 & 2) << 1) + 2199876;
                                                                    // Bit 4 of the attribute sets the row order. When
                                                                    // clear, pixels = tile + 28 - line, so rows are read
                                                                    // from offset 0 upward in steps of 4; when set, from
                                                                    // offset 28 downward.
                                                                    if ((attr & 0x10) == 0) {
                                                                        pixels -= line - 14 << 1;
                                                                        advance = 4;
                                                                    }
                                                                    byte shade;
                                                                    // Bits 5 to 7 of the attribute index shade bytes at
                                                                    // 1295588, four bytes apart. The byte is repeated
                                                                    // into all four lanes and ANDed into every output
                                                                    // word.
                                                                    int mask = (shade = R[(attr >> 3 & 0x1c) + 1295588])
                                                                            | shade << 8 | shade << 16 | shade << 24;
                                                                    while (true) {
                                                                        int half = tp - 2;
                                                                        while (true) {
                                                                            int index;
                                                                            int entry;
                                                                            // Two bytes of tile data form an index into a lookup
                                                                            // table of eight-byte entries; four bytes from the
                                                                            // entry, low byte first, become four output bytes.
                                                                            int value = ((char) (R[entry = ((char) (R[index = pixels
                                                                                    + half] & 0xff | R[index + 1] << 8) << 3)
                                                                                    + lookup] & 0xff | R[entry + 1] << 8)
                                                                                    | R[entry + 2] << 24 >>> 8
                                                                                    | R[entry + 3] << 24) & mask;
                                                                            R[out] = (byte) value;
                                                                            R[out + 1] = (byte) (value >> 8);
                                                                            R[out + 2] = (byte) (value >> 16);
                                                                            R[out + 3] = (byte) (value >> 24);
                                                                            // half alternates between tp - 2 and -tp. With tp 0
                                                                            // a row reads pixels - 2 and then pixels; with tp 2
                                                                            // it reads pixels and then pixels - 2, writing eight
                                                                            // output bytes per line either way.
                                                                            if (half == (half = -tp)) {
                                                                                line -= 4;
                                                                                if (line < 0) {
                                                                                    target += 8;
                                                                                    if (++column >= endColumn) {
                                                                                        // After a full row of cells, target has moved 8
                                                                                        // bytes per column. Subtracting (columns - 336) * 8
                                                                                        // leaves a net advance of 336 * 8 bytes: eight
                                                                                        // output lines of 336 bytes.
                                                                                        target -= endColumn - firstColumn - 336 << 3;
                                                                                        rowTable += 16;
                                                                                        offset += pitch;
                                                                                        if (--rows == 0) {
                                                                                            continue step;
                                                                                        }
                                                                                        continue rowLoop;
                                                                                    }
                                                                                    continue columnLoop;
                                                                                }
                                                                                // out is already 4 past the line start, so adding
                                                                                // 332 moves to the same column on the next 336-byte
                                                                                // output line.
                                                                                out += 332;
                                                                                rowPtr += 2;
                                                                                // A negative row-table byte makes the next line
                                                                                // start a new tile, so the tile address is
                                                                                // recomputed. Otherwise the same tile continues with
                                                                                // pixels moved one row.
                                                                                if (R[rowPtr] < 0) {
                                                                                    continue lineLoop;
                                                                                }
                                                                                pixels += advance;
                                                                                if (op < 0) {
                                                                                    // In the fixed layout, the output position also
                                                                                    // follows the difference between consecutive
                                                                                    // row-table bytes.
                                                                                    out += R[rowPtr] - R[rowPtr - 2];
                                                                                }
                                                                                break;
                                                                            }
                                                                            out += 4;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Only argument 1 arrives here. Screen lines are
                                                    // composed from two source planes through a lookup
                                                    // table chosen by data in 16 KB steps, sprites are
                                                    // added, and control returns to the main loop.
                                                    int charset = (data << 14) + 2724164;
                                                    int spriteTable = (R[base - 71] << 9) + 7335778;
                                                    byte top;
                                                    int height;
                                                    // height is the distance from R[header + 4] to
                                                    // R[header + 8] modulo 256, plus one. Equal bytes
                                                    // give one line, and a bottom one below the top
                                                    // gives 256. ix doubles as the line counter and is 0
                                                    // when this routine returns to the main loop.
                                                    ix = height = (R[header + 8] - (top = R[header + 4]) & 0xff) + 1;
                                                    int firstLine;
                                                    // firstLine is top + 32 wrapped to a byte, plus 96.
                                                    // scroll points at one two-byte entry per line,
                                                    // placed relative to the header.
                                                    int scroll = ((firstLine = (top + 32 & 0xff) + 96) << 1) + header - 3356;
                                                    // Output lines are 320 bytes wide, while the plane
                                                    // lines read through layer are 336 bytes apart,
                                                    // since layer moves by 336 per line.
                                                    int screen = firstLine * 320 + 7364452;
                                                    int screenStart = screen;
                                                    p = screen;
                                                    int layer = (firstLine << 4) + screen + 86016 + 304;
                                                    int counter;
                                                    do {
                                                        byte shift;
                                                        // The first scroll byte is a signed horizontal
                                                        // offset into the plane at layer; the second is an
                                                        // offset into the plane 86016 bytes further on.
                                                        int distance = 86016 - (shift = R[scroll]);
                                                        scroll += 2;
                                                        int secondOffset = distance + R[scroll - 1];
                                                        layer += 336;
                                                        int from = shift + layer;
                                                        counter = 320;
                                                        do {
                                                            // The byte from the second plane is ORed with the
                                                            // first-plane byte shifted up eight bits, and the
                                                            // result indexes the table at charset.
                                                            R[p++] = R[(R[from + secondOffset] | R[from] << 8) + charset];
                                                            from++;
                                                        } while (--counter != 0);
                                                    } while (--ix != 0);
                                                    // When data is nonzero, a mask plane 86016 bytes
                                                    // after the screen lines is filled with -1 for each
                                                    // drawn line, 320 bytes each, before sprite blending
                                                    // ANDs values into it.
                                                    if (data != 0) {
                                                        int fill = screenStart + 86016;
                                                        int words = height * 80;
                                                        do {
                                                            R[fill + 3] = -1;
                                                            R[fill + 2] = -1;
                                                            R[fill + 1] = -1;
                                                            R[fill] = -1;
                                                            fill += 4;
                                                        } while (--words != 0);
                                                    }
                                                    // sprites
                                                    int sprites = 80;
                                                    // Each call takes a new frame number. A sprite whose
                                                    // raw x is 0 marks its lines with it in J[1072 +
                                                    // line], and later sprites in the same call skip
                                                    // blending on marked lines.
                                                    int frame = J[80]++;
                                                    // Sprites are linked. counter is 0 after the screen
                                                    // loop, so entry 0 comes first, and the low seven
                                                    // bits of R[p + 1] pick the next entry. A zero link
                                                    // or the 80th sprite ends the list.
                                                    do {
                                                        int shape;
                                                        // The low two bits of shape give the height in
                                                        // tiles, 1 to 4, so 8 to 32 lines; bits 2 and 3 give
                                                        // the width in the same way. For shape 5 that is 16
                                                        // lines and (5 + 4) >> 2 = 2 tiles, so 16 pixels.
                                                        int spriteHeight = ((shape = R[p = spriteTable + (counter << 3)] & 0xf) & 3)
                                                                + 1 << 3;
                                                        int buffer = 1407436;
                                                        int y;
                                                        // y is a nine-bit field from R[p - 1] and bit 0 of
                                                        // R[p - 2], relative to firstLine. A sprite above
                                                        // the top is shortened and its buffer start skips 32
                                                        // bytes per hidden line; a fully hidden sprite is
                                                        // skipped.
                                                        if ((y = (R[p - 1] & 0xff | (R[p - 2] & 1) << 8) - firstLine) < 0) {
                                                            if ((spriteHeight += y) <= 0) {
                                                                continue;
                                                            }
                                                            buffer -= y << 5;
                                                            y = 0;
                                                        }
                                                        int row = y;
                                                        int remaining;
                                                        // A sprite reaching past the last composed line is
                                                        // cut to the remaining lines; one that starts at or
                                                        // below it is skipped.
                                                        if ((remaining = height - y) < spriteHeight) {
                                                            if (remaining <= 0) {
                                                                continue;
                                                            }
                                                            spriteHeight = remaining;
                                                        }
                                                        int x;
                                                        // x is nine bits from R[p + 5] and bit 0 of R[p +
                                                        // 4], offset by 128. A raw 0 makes the entry a line
                                                        // mask instead of a drawn sprite.
                                                        if ((x = R[p + 5] & 0xff | (R[p + 4] & 1) << 8) != 0) {
                                                            int width = shape + 4 >> 2 << 3;
                                                            x -= 128;
                                                            if (x < 0) {
                                                                if ((width += x) <= 0) {
                                                                    continue;
                                                                }
                                                                buffer -= x;
                                                                x = 0;
                                                            }
                                                            // A width reaching past column 320 is cut to the
                                                            // remaining columns; the sprite is dropped only if
                                                            // none remain.
                                                            if (width <= 320 - x || (width = 320 - x) > 0) {
                                                                int column = x;
                                                                ix = spriteHeight;
                                                                byte attr;
                                                                int pixels = (char) ((R[p + 3] & 0xff
                                                                        | (attr = R[p + 2]) << 8) << 5) + 7335778;
                                                                int tileBuffer = 1407436;
                                                                int lookup = 2199876;
                                                                int advance = 4;
                                                                // Attribute bit 3 starts drawing at the rightmost
                                                                // tile column, 8 bytes per column, and uses the
                                                                // second half of each lookup entry.
                                                                if ((tp = attr >> 2 & 2) != 0) {
                                                                    tileBuffer += shape >> 2 << 3;
                                                                    lookup += 4;
                                                                }
                                                                // Attribute bit 4 starts at the bottom tile row, 256
                                                                // bytes (eight 32-byte lines) per tile row. It reads
                                                                // each tile from its last row upward and walks the
                                                                // buffer upward.
                                                                if ((attr & 0x10) != 0) {
                                                                    tileBuffer += (shape & 3) << 8;
                                                                    advance -= 8;
                                                                    pixels += 28;
                                                                }
                                                                byte shade;
                                                                int mask = (shade = R[(attr >> 3 & 0x1c) + 1295588])
                                                                        | shade << 8 | shade << 16 | shade << 24;
                                                                // Tiles are taken one after another from pattern
                                                                // memory, column by column: (shape & 3) + 1 tiles
                                                                // down each column, then the next column, until
                                                                // shape drops below zero.
                                                                tileColumns: while (true) {
                                                                    int tileRow = shape & 3;
                                                                    int out = tileBuffer;
                                                                    tileRows: while (true) {
                                                                        int lines = 8;
                                                                        while (true) {
                                                                            int half = tp - 2;
                                                                            while (true) {
                                                                                int index;
                                                                                int entry;
                                                                                int value = ((char) (R[entry = ((char) (R[index = pixels
                                                                                        + half] & 0xff | R[index + 1] << 8) << 3)
                                                                                        + lookup] & 0xff | R[entry + 1] << 8)
                                                                                        | R[entry + 2] << 24 >>> 8
                                                                                        | R[entry + 3] << 24) & mask;
                                                                                R[out] = (byte) value;
                                                                                R[out + 1] = (byte) (value >> 8);
                                                                                R[out + 2] = (byte) (value >> 16);
                                                                                R[out + 3] = (byte) (value >> 24);
                                                                                if (half == (half = -tp)) {
                                                                                    pixels += advance;
                                                                                    // The sprite buffer has 32-byte lines; out is 4 past
                                                                                    // the line start here, so adding 28 reaches the next
                                                                                    // line.
                                                                                    out += 28;
                                                                                    if (--lines == 0) {
                                                                                        // In upward order, pixels ends 4 bytes before the
                                                                                        // tile, so adding 64 reaches the last row of the
                                                                                        // next tile. out, 256 past the tile row's top, moves
                                                                                        // back 512 to the tile row above.
                                                                                        if (advance < 0) {
                                                                                            pixels += 64;
                                                                                            out -= 512;
                                                                                        }
                                                                                        if (--tileRow < 0) {
                                                                                            // With tp 0 the next column is 8 bytes to the right;
                                                                                            // with tp 2 it is 8 bytes to the left.
                                                                                            tileBuffer -= tp - 1 << 3;
                                                                                            shape -= 4;
                                                                                            if (shape < 0) {
                                                                                                // blend the sprite into the screen lines
                                                                                                do {
                                                                                                    // Lines marked with this call's frame number are
                                                                                                    // left untouched.
                                                                                                    if (frame != J[row + 1072]) {
                                                                                                        int pos;
                                                                                                        int delta = buffer - (pos = row * 320 + screenStart + column);
                                                                                                        int n = width;
                                                                                                        // Without a mask plane, the screen byte and the
                                                                                                        // sprite byte form a 16-bit index into a table at
                                                                                                        // 2789700 that gives the new screen byte.
                                                                                                        if (data == 0) {
                                                                                                            do {
                                                                                                                R[pos] = R[(R[pos] & 0xff
                                                                                                                        | R[pos + delta] << 8) + 2789700];
                                                                                                                pos++;
                                                                                                            } while (--n != 0);
                                                                                                        } else {
                                                                                                            do {
                                                                                                                int blend;
                                                                                                                // With a mask plane, the mask byte ANDed with the
                                                                                                                // sprite byte, together with the screen byte,
                                                                                                                // indexes two-byte entries at 2920772. The first
                                                                                                                // byte becomes the screen byte and the second is
                                                                                                                // ANDed into the mask, so later sprites see the
                                                                                                                // reduced mask.
                                                                                                                R[pos + 86016] &= R[(blend = (((R[pos + 86016]
                                                                                                                        & R[pos + delta]) << 8 | R[pos] & 0xff)
                                                                                                                        << 1) + 2920772) + 1];
                                                                                                                R[pos++] = R[blend];
                                                                                                            } while (--n != 0);
                                                                                                        }
                                                                                                    }
                                                                                                    row++;
                                                                                                    buffer += 32;
                                                                                                } while (--ix != 0);
                                                                                                break tileColumns;
                                                                                            }
                                                                                            continue tileColumns;
                                                                                        }
                                                                                        continue tileRows;
                                                                                    }
                                                                                    break;
                                                                                }
                                                                                out += 4;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            do {
                                                                // A line-mask entry writes the frame number for each
                                                                // of its lines, starting at the clipped y.
                                                                J[1072 + row++] = frame;
                                                            } while (--spriteHeight != 0);
                                                        }
                                                    } while (--sprites != 0 && (counter = R[p + 1] & 0x7f) != 0);
                                                    continue step;
                                                }
                                                // Entries 5 to 7 copy from the bytes at 6768 instead
                                                // of through ptr. The destination is the 24-bit
                                                // pointer held at R[6824..6826].
                                                if (info < 8) {
                                                    ptr = 6768;
                                                }
                                                // dst names that pointer's own location, so the
                                                // four-byte store reached by break store32 writes
                                                // the advanced destination pointer back.
                                                dst = 6824;
                                                arg = (char) (R[6824] & 0xff | R[6825] << 8) | R[6826] << 16;
                                                // With size 1, an odd opcode copies four bytes and
                                                // an even one copies one. With a 16-bit prefix, size
                                                // -1 gives two bytes for odd opcodes and one for
                                                // even opcodes.
                                                if ((op & 1) != 0) {
                                                    size += 3;
                                                }
                                                ix--;
                                                do {
                                                    R[arg++] = R[ptr++];
                                                } while (--size > 0);
                                                // Only entry 8 saves the advanced source pointer;
                                                // the other entries leave R[6816..6818] unchanged.
                                                if (info == 8) {
                                                    R[6816] = (byte) ptr;
                                                    R[6817] = (byte) (ptr >> 8);
                                                    R[6818] = (byte) (ptr >> 16);
                                                }
                                                break store32;
                                            }
                                            // prefix: remember the size and read the next opcode
                                            size = info - 1;
                                            op = arg;
                                            if (((info = J[arg + 640]) & 1) == 0) {
                                                arg = R[ix++];
                                                continue;
                                            }
                                        }
                                        // For entries with bit 0 set, and for two-byte opcodes
                                        // that are not jumps, the next byte is the operand
                                        // descriptor.
                                        arg = R[ix++];
                                        break;
                                    }
                                }
                                // The descriptor's low three bits pick an eight-byte slot from
                                // 6768 as src, and bits 3 to 5 pick dst. When both top bits are
                                // set (arg >> 6 == -1) the operands are slots; otherwise src is
                                // replaced by a memory address.
                                src = (arg << 3 & 0x38) + 6768;
                                loadOperand: {
                                    immediateOperand: {
                                        if (info <= 65535) {
                                            dst = (arg & 0x38) + 6768;
                                            if ((info & 2) == 0) {
                                                if (arg >> 6 == -1) {
                                                    if ((info & 4) == 0) {
                                                        break loadOperand;
                                                    }
                                                    break immediateOperand;
                                                }
                                            } else {
                                                // For byte operands, slots at 6800 and above
                                                // subtract 31 and so name byte 1 of the first four
                                                // slots; for example 6800 becomes 6769.
                                                if (dst >= 6800) {
                                                    dst -= 31;
                                                }
                                                if (arg >> 6 == -1) {
                                                    if (src >= 6800) {
                                                        src -= 31;
                                                    }
                                                    break loadOperand;
                                                }
                                            }
                                        } else {
                                            // Entries above 65535 are groups: bits 3 to 5 of the
                                            // descriptor are combined with the high half of info
                                            // to pick the real entry in J, whose high half then
                                            // gives dst.
                                            dst = (info = J[op = arg & 0x38 | info >> 16]) >> 16;
                                            if (arg >> 6 == -1) {
                                                if ((info & 2) != 0 && src >= 6800) {
                                                    src -= 31;
                                                }
                                                if ((info & 4) != 0) {
                                                    break immediateOperand;
                                                }
                                                break loadOperand;
                                            }
                                        }
                                        address: {
                                            char low;
                                            // Low bits 4 (src 6800) introduce a scaled index byte.
                                            // Top bits 00 with low bits 5 give a bare four-byte
                                            // address; otherwise the slot's 32-bit value is the
                                            // base.
                                            if (src != 6800) {
                                                if ((arg & ~0x38) != 5) {
                                                    src = (char) (R[src] & 0xff | R[src + 1] << 8)
                                                            | R[src + 2] << 24 >>> 8 | R[src + 3] << 24;
                                                    // Top bits 10 add a four-byte displacement, using
                                                    // its low three bytes with the third sign-extended;
                                                    // top bits 01 add one signed byte; top bits 00 add
                                                    // nothing.
                                                    if (arg < 0) {
                                                        low = (char) (R[ix] & 0xff | R[ix + 1] << 8);
                                                        ix += 4;
                                                        src += low | R[ix - 2] << 16;
                                                        break address;
                                                    }
                                                    if (arg >= 64) {
                                                        src += R[ix++];
                                                        break address;
                                                    }
                                                } else {
                                                    char absolute = (char) (R[ix] & 0xff | R[ix + 1] << 8);
                                                    ix += 4;
                                                    src = absolute | R[ix - 2] << 16;
                                                }
                                                // Entry 25 stores the computed address itself rather
                                                // than the value found there.
                                                if (info == 25) {
                                                    break lea;
                                                }
                                                if ((info & 4) != 0) {
                                                    break immediateOperand;
                                                }
                                                break loadOperand;
                                            }
                                            // scaled index byte
                                            byte sib;
                                            int indexReg;
                                            // Bits 3 to 5 of the scaled index byte pick the index
                                            // slot, whose 24-bit value is shifted left by the top
                                            // two bits (times 1, 2, 4 or 8). Index field 4 means
                                            // no index.
                                            if ((indexReg = ((sib = R[ix++]) & 0x38) + 6768) != 6800) {
                                                src = ((char) (R[indexReg] & 0xff | R[indexReg + 1] << 8) | R[indexReg + 2] << 16)
                                                        << (sib >> 6 & 3);
                                                // When this masked value equals 5, which for top
                                                // bits 00 means base field 5, a four-byte
                                                // displacement is added instead of a base slot.
                                                if ((7 - (arg >> 6) & sib) == 5) {
                                                    low = (char) (R[ix] & 0xff | R[ix + 1] << 8);
                                                    ix += 4;
                                                    src += low | R[ix - 2] << 16;
                                                    break address;
                                                }
                                            } else {
                                                src = 0;
                                            }
                                            int baseReg;
                                            // The low three bits of the scaled index byte pick the
                                            // base slot; the displacement chosen by the
                                            // descriptor's top bits is then added as in the plain
                                            // form.
                                            src += (char) (R[baseReg = (sib << 3 & 0x38) + 6768] & 0xff | R[baseReg + 1] << 8)
                                                    | R[baseReg + 2] << 16;
                                            if (arg < 64) {
                                                if (arg < 0) {
                                                    low = (char) (R[ix] & 0xff | R[ix + 1] << 8);
                                                    ix += 4;
                                                    src += low | R[ix - 2] << 16;
                                                }
                                            } else {
                                                src += R[ix++];
                                            }
                                        }
                                        if (info == 25) {
                                            break lea;
                                        }
                                        if ((info & 4) == 0) {
                                            break loadOperand;
                                        }
                                    }
                                    // A memory destination with an immediate: the address becomes
                                    // dst and the immediate starts at the next byte.
                                    arg = R[ix++];
                                    dst = src;
                                    if ((info & 0x20) != 0) {
                                        break execute;
                                    }
                                    break immediate;
                                }
                                // With bit 5 clear a 32-bit little-endian value is loaded, with it
                                // set one byte. Bit 3 reverses the direction, loading from dst and
                                // making src the destination.
                                if ((info & 0x20) == 0) {
                                    if ((info & 8) == 0) {
                                        arg = (char) (R[src] & 0xff | R[src + 1] << 8) | R[src + 2] << 24 >>> 8
                                                | R[src + 3] << 24;
                                        break execute;
                                    }
                                    arg = (char) (R[dst] & 0xff | R[dst + 1] << 8) | R[dst + 2] << 24 >>> 8
                                            | R[dst + 3] << 24;
                                    dst = src;
                                    break execute;
                                }
                                if ((info & 8) != 0) {
                                    arg = R[dst];
                                    dst = src;
                                    break execute;
                                }
                                arg = R[src];
                                break execute;
                            }
                            // arg already holds the first immediate byte; three more make 32 bits.
                            // ix += size + 2 then skips 3 bytes for size 1, or 1 byte for the
                            // 16-bit size -1.
                            arg = (char) (arg & 0xff | R[ix] << 8) | R[ix + 1] << 24 >>> 8 | R[ix + 2] << 24;
                            ix += size + 2;
                        }
                        alu: {
                            int aluOp;
                            // Bits 8 to 13 of info choose the operation; 0 means a plain store of
                            // arg to dst.
                            if ((aluOp = info & 0x3f00) != 0) {
                                // Operations below 3328 compute result, choose a width and set tp.
                                // Each width has a write label, which stores and then sets flags,
                                // and a flags label, which only sets flags and is used by compare
                                // and test.
                                if (aluOp < 3328) {
                                    int result;
                                    flags32: {
                                        write32: {
                                            flags8: {
                                                write8: {
                                                    flags16: {
                                                        write16: {
                                                            if (aluOp >= 2304) {
                                                                // aluOp >> 8 minus 11 is the step, so 10 decrements
                                                                // and 12 increments. Only bits 0 and 1 of tp are
                                                                // kept before the result bits are added.
                                                                if (aluOp != 2304) { // increment / decrement
                                                                    result = ((char) (R[dst] & 0xff | R[dst + 1] << 8)
                                                                            | R[dst + 2] << 24 >>> 8 | R[dst + 3] << 24)
                                                                            + (aluOp >> 8) - 11;
                                                                    tp &= 3;
                                                                    if (size > (info & 2)) {
                                                                        break write32;
                                                                    }
                                                                    if (size >= 0) {
                                                                        break write8;
                                                                    }
                                                                } else { // shifts
                                                                    int left = (char) (R[dst] & 0xff | R[dst + 1] << 8)
                                                                            | R[dst + 2] << 24 >>> 8 | R[dst + 3] << 24;
                                                                    // Opcode numbers from 872 select right shifts,
                                                                    // arithmetic when the low byte of info is negative;
                                                                    // tp receives the last bit shifted out.
                                                                    if (op >= 872) {
                                                                        tp = left >> arg - 1 & 1;
                                                                        if (size > (info & 2)) {
                                                                            if ((byte) info < 0) {
                                                                                result = left >> arg;
                                                                                break write32;
                                                                            }
                                                                            result = left >>> arg;
                                                                            break write32;
                                                                        }
                                                                        if (size >= 0) {
                                                                            if ((byte) info >= 0) {
                                                                                result = (left & 0xff) >> arg;
                                                                                break write8;
                                                                            }
                                                                            result = (byte) left >> arg;
                                                                            break write8;
                                                                        }
                                                                        if ((byte) info >= 0) {
                                                                            result = (char) left >> arg;
                                                                        } else {
                                                                            result = (short) left >> arg;
                                                                        }
                                                                    } else {
                                                                        // For a 32-bit left shift the last bit out is bit 32
                                                                        // - arg, reached through Java's masking of -arg; for
                                                                        // 8 and 16 bits it is the bit just above the width
                                                                        // in the shifted result. For example, arg 1 on
                                                                        // 0x80000000 gives tp 1.
                                                                        tp = left >> -arg & 1;
                                                                        result = left << arg;
                                                                        if (size > (info & 2)) {
                                                                            break write32;
                                                                        }
                                                                        tp = result >> 8 & 1;
                                                                        if (size >= 0) {
                                                                            break write8;
                                                                        }
                                                                        tp = result >> 16 & 1;
                                                                    }
                                                                }
                                                            } else {
                                                                logic: {
                                                                    if (aluOp <= 1024) {
                                                                        if (aluOp != 1024) { // subtract / compare
                                                                            if (size > (info & 2)) {
                                                                                int left;
                                                                                // Bit 31 of half of left, minus half of arg, plus
                                                                                // the sign of the wrapped difference is 1 exactly
                                                                                // when left is below arg as unsigned 32-bit values.
                                                                                // So tp is 1 for 0 - 1 and 0 for 1 - 0.
                                                                                tp = ((left = (char) (R[dst] & 0xff
                                                                                        | R[dst + 1] << 8)
                                                                                        | R[dst + 2] << 24 >>> 8
                                                                                        | R[dst + 3] << 24) >>> 1)
                                                                                        + (left - arg >> -1) - (arg >>> 1) >>> -1;
                                                                                // Overflow is found by comparing the exact long
                                                                                // difference with the wrapped int; it adds 2056 to
                                                                                // tp. A negative low byte of info makes this a
                                                                                // compare that only sets flags.
                                                                                if ((long) left - arg != (result = left - arg)) {
                                                                                    tp += 2056;
                                                                                }
                                                                                if ((byte) info < 0) {
                                                                                    break flags32;
                                                                                }
                                                                                break write32;
                                                                            }
                                                                            if (size < 0) {
                                                                                int left;
                                                                                // left is the signed 16-bit value. The difference of
                                                                                // the low 16 bits as chars is negative, giving tp 1,
                                                                                // exactly when left is below arg unsigned; for
                                                                                // example 1 - 2 gives -1 and tp 1.
                                                                                tp = (char) (left = R[dst] & 0xff
                                                                                        | R[dst + 1] << 8) - (char) arg >>> -1;
                                                                                if ((result = left - (short) arg) != (short) result) {
                                                                                    tp += 2056;
                                                                                }
                                                                                if ((byte) info < 0) {
                                                                                    break flags16;
                                                                                }
                                                                                break write16;
                                                                            }
                                                                            byte leftByte;
                                                                            // Bytes are compared after sign extension to 16
                                                                            // bits, which keeps unsigned order. 1 against 0xFF
                                                                            // is 1 - 65535, negative, so tp is 1; 0xFF against 1
                                                                            // gives 65534 and tp 0.
                                                                            tp = (char) (leftByte = R[dst]) - (char) arg >>> -1;
                                                                            if ((result = leftByte - arg) != (byte) result) {
                                                                                tp += 2056;
                                                                            }
                                                                            if ((byte) info < 0) {
                                                                                break flags8;
                                                                            }
                                                                            break write8;
                                                                        }
                                                                        // aluOp 1024 ANDs dst with arg; with a negative low
                                                                        // byte of info it is a test that only sets flags.
                                                                        result = ((char) (R[dst] & 0xff | R[dst + 1] << 8)
                                                                                | R[dst + 2] << 24 >>> 8
                                                                                | R[dst + 3] << 24) & arg;
                                                                        if ((byte) info < 0) { // test
                                                                            tp = 0;
                                                                            if ((info & 2) == 0) {
                                                                                if (size >= 0) {
                                                                                    break flags32;
                                                                                }
                                                                                break flags16;
                                                                            }
                                                                            break flags8;
                                                                        }
                                                                    } else {
                                                                        if (aluOp < 1536) { // add
                                                                            if (size > (info & 2)) {
                                                                                int left;
                                                                                tp = ((left = (char) (R[dst] & 0xff
                                                                                        | R[dst + 1] << 8)
                                                                                        | R[dst + 2] << 24 >>> 8
                                                                                        | R[dst + 3] << 24) >>> 1) + (arg >>> 1)
                                                                                        + ((result = left + arg) >> -1) >>> -1;
                                                                                break write32;
                                                                            }
                                                                            if (size < 0) {
                                                                                // A 16-bit add carries into bit 16: 0xFFFF + 1 is
                                                                                // 0x10000, so tp is 1.
                                                                                tp = (result = (char) (R[dst] & 0xff
                                                                                        | R[dst + 1] << 8) + (char) arg) >> 16;
                                                                                break write16;
                                                                            }
                                                                            // Bytes are added as sign-extended 16-bit values,
                                                                            // and bit 16 is the byte carry. 0xFF + 0x01 is
                                                                            // 0xFFFF + 1 = 0x10000, so tp is 1; 0x7F + 0x01 is
                                                                            // 0x80, so tp is 0.
                                                                            tp = (result = (char) R[dst] + (char) arg) >> 16;
                                                                            break write8;
                                                                        }
                                                                        int left = (char) (R[dst] & 0xff
                                                                                | R[dst + 1] << 8)
                                                                                | R[dst + 2] << 24 >>> 8
                                                                                | R[dst + 3] << 24;
                                                                        if (aluOp <= 1536) { // multiply / divide
                                                                            int upper;
                                                                            // Without bit 6 of info this divides. Java's
                                                                            // truncating quotient goes to src and the low 16
                                                                            // bits of the remainder to R[6784..6785]; a zero
                                                                            // divisor throws and ends interpretation.
                                                                            if ((info & 0x40) == 0) {
                                                                                upper = left - arg * (src = left / arg);
                                                                            } else {
                                                                                // Opcodes below 805 multiply two 32-bit values and
                                                                                // keep the low 32 bits of the product.
                                                                                if (op < 805) {
                                                                                    result = left * arg;
                                                                                    if ((byte) info >= 0) {
                                                                                        break logic;
                                                                                    }
                                                                                    arg = result - 1;
                                                                                    break alu;
                                                                                }
                                                                                int mask;
                                                                                // From opcode 805 the operands are 16-bit: mask is
                                                                                // 0xFFFF, which is unsigned, for opcodes up to 812,
                                                                                // and -1, which is signed, above it. The product
                                                                                // goes to src and its upper 16 bits to
                                                                                // R[6784..6785]; for example 0xFFFF * 2 unsigned is
                                                                                // 0x1FFFE, with upper half 1.
                                                                                upper = (src = ((short) left
                                                                                        & (mask = 812 - op | 0xffff))
                                                                                        * ((short) arg & mask)) >> 16;
                                                                            }
                                                                            R[6784] = (byte) upper;
                                                                            R[6785] = (byte) (upper >> 8);
                                                                            break lea;
                                                                        }
                                                                        // aluOp >> 11 is 0 for 1792, giving left ^ arg |
                                                                        // arg, which equals an OR. It is 1 for 2048, where
                                                                        // the mask clears the second term and leaves an
                                                                        // exclusive OR.
                                                                        result = left ^ arg | (aluOp >> 11) - 1 & arg;
                                                                    }
                                                                }
                                                                tp = 0;
                                                                // Logical results start with tp 0. This test uses
                                                                // >=, so a full-width operand with size 1 stores 32
                                                                // bits, while a byte operand (info & 2 == 2) falls
                                                                // to the 8-bit store.
                                                                if (size >= (info & 2)) {
                                                                    break write32;
                                                                }
                                                                if (size >= 0) {
                                                                    break write8;
                                                                }
                                                            }
                                                        }
                                                        R[dst] = (byte) result;
                                                        R[dst + 1] = (byte) (result >> 8);
                                                    }
                                                    // Flags follow the stored width: 128 is added for a
                                                    // negative result and 64 for zero, on top of the
                                                    // carry bits already in tp.
                                                    if ((short) result <= 0) {
                                                        if ((short) result != 0) {
                                                            tp += 128;
                                                            continue;
                                                        }
                                                        tp += 64;
                                                    }
                                                    continue;
                                                }
                                                R[dst] = (byte) result;
                                            }
                                            if ((byte) result <= 0) {
                                                if ((byte) result != 0) {
                                                    tp += 128;
                                                    continue;
                                                }
                                                tp += 64;
                                            }
                                            continue;
                                        }
                                        R[dst] = (byte) result;
                                        R[dst + 1] = (byte) (result >> 8);
                                        R[dst + 2] = (byte) (result >> 16);
                                        R[dst + 3] = (byte) (result >> 24);
                                    }
                                    if (result <= 0) {
                                        if (result != 0) {
                                            tp += 128;
                                            continue;
                                        }
                                        tp += 64;
                                    }
                                    continue;
                                }
                                if (aluOp <= 5632) {
                                    if (aluOp >= 4352) { // stack: push, pop, call, return
                                        // The 16-bit pointer at R[6800..6801] addresses stack
                                        // memory at pointer + 7274496. Since 7274492 is 4 below
                                        // 111 * 65536, storing the low 16 bits of stack back gives
                                        // the pointer minus 4, so a push needs no explicit
                                        // decrement.
                                        int stack = (char) (R[6800] & 0xff | R[6801] << 8) + 7274492;
                                        if (aluOp >= 5120) {
                                            if (aluOp != 5120) {
                                                // A call stores the three low bytes of the return
                                                // position at the new top and jumps relative by arg.
                                                // A return reads three bytes at the old top and
                                                // raises the pointer by 4: stack += 8, less the 4
                                                // folded into the base.
                                                if ((byte) info < 0) {
                                                    R[stack] = (byte) ix;
                                                    R[stack + 1] = (byte) (ix >> 8);
                                                    R[stack + 2] = (byte) (ix >> 16);
                                                    ix += arg;
                                                } else {
                                                    char low = (char) (R[stack + 4] & 0xff | R[stack + 5] << 8);
                                                    stack += 8;
                                                    ix = low | R[stack - 2] << 16;
                                                }
                                            } else {
                                                // A pop copies four bytes from the old top into dst
                                                // and raises the pointer by 4.
                                                stack += 8;
                                                R[dst] = R[stack - 4];
                                                R[dst + 1] = R[stack - 3];
                                                R[dst + 2] = R[stack - 2];
                                                R[dst + 3] = R[stack - 1];
                                            }
                                        } else {
                                            R[stack] = R[dst];
                                            R[stack + 1] = R[dst + 1];
                                            R[stack + 2] = R[dst + 2];
                                            R[stack + 3] = R[dst + 3];
                                        }
                                        R[6800] = (byte) stack;
                                        R[6801] = (byte) (stack >> 8);
                                        continue;
                                    }
                                    // Entry 4096 with a group entry stores the low byte of tp in
                                    // R[6776] and merges it into R[1057964], keeping that byte's
                                    // bit 1; without a group entry it halts.
                                    if (aluOp == 4096) {
                                        if (info > 65535) {
                                            R[1057964] = (byte) (R[1057964] & 2 | (R[6776] = (byte) tp));
                                            continue;
                                        }
                                        // The unlabelled break leaves the step loop, so the halt
                                        // instruction's own position is saved.
                                        break; // halt
                                    }
                                    // Opcodes from -23 to -1 jump relative to the end of the
                                    // instruction; non-negative ones jump to the absolute position
                                    // in arg.
                                    if (op >= -23) { // jumps
                                        ix += arg;
                                        if (op < 0) {
                                            continue;
                                        }
                                        ix = arg;
                                        continue;
                                    }
                                    // Opcodes from -94 to -24 store the bytes at 6768 to the
                                    // immediate address; lower ones load from the immediate
                                    // address into dst. The width is one byte with info bit 1, two
                                    // bytes with size -1, and four otherwise.
                                    if (op >= -94) {
                                        dst = arg;
                                        arg = 6768;
                                    }
                                    R[dst] = R[arg];
                                    if ((info & 2) != 0) {
                                        continue;
                                    }
                                    R[dst + 1] = R[arg + 1];
                                    if (size >= 0) {
                                        R[dst + 2] = R[arg + 2];
                                        R[dst + 3] = R[arg + 3];
                                        continue;
                                    }
                                    // The address immediate is four bytes, but with size -1 the
                                    // immediate step advanced ix by only two, so two more are
                                    // skipped here.
                                    ix += 2;
                                    continue;
                                }
                                // Above 5632, the immediate, sign-extended from 16 bits, is stored
                                // into dst. An odd dst adds 31, the reverse of the byte-operand
                                // mapping, so 6769 becomes 6800.
                                src = (short) arg;
                                if ((dst & 1) != 0) {
                                    dst += 31;
                                }
                                if ((byte) info < 0) {
                                    // When the low byte of info is negative, the value is masked
                                    // with 65535 shifted right by info >> 2; Java uses only the
                                    // low five bits of that shift distance.
                                    src &= 65535 >> (info >> 2);
                                }
                                break lea;
                            }
                        }
                        // A byte operand (size 1 below 2) writes one byte and a 16-bit operand
                        // (size -1 below 0) writes two; the rest fall through to the four-byte
                        // store.
                        if (size < (info & 2)) {
                            R[dst] = (byte) arg;
                            if (size < 0) {
                                R[dst + 1] = (byte) (arg >> 8);
                            }
                            continue;
                        }
                    }
                    R[dst] = (byte) arg;
                    R[dst + 1] = (byte) (arg >> 8);
                    R[dst + 2] = (byte) (arg >> 16);
                    R[dst + 3] = (byte) (arg >> 24);
                    continue;
                }
                // Entry 25 addresses, division, the 16-bit multiply and the sign-extended
                // immediate store end here. src is written as four bytes, or as two when size is
                // -1.
                if (size >= 0) {
                    R[dst] = (byte) src;
                    R[dst + 1] = (byte) (src >> 8);
                    R[dst + 2] = (byte) (src >> 16);
                    R[dst + 3] = (byte) (src >> 24);
                    continue;
                }
                R[dst] = (byte) src;
                R[dst + 1] = (byte) (src >> 8);
            }
        } catch (Exception e) {
        }
        // The start of the interrupted instruction is saved in J[3] and as three bytes at
        // R[6760..6762].
        J[3] = p;
        R[6762] = (byte) (p >> 16);
        R[6761] = (byte) (p >> 8);
        R[6760] = (byte) p;
        // Clearing the start offset makes the next call resume exactly at the saved position.
        R[2072] = 0;
        R[6764] = (byte) tp;
        R[6765] = (byte) (tp >> 8);
    }
}
