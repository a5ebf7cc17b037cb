/*
 * Holds two groups of fixed resource numbers: single int constants whose values run from 0 to 0x42
 * (66), and int arrays whose entries are larger numbers beginning with either 0x0101 or 0x7f01.
 * Nothing here runs at startup beyond the static initialisers that fill the arrays, and no member
 * reads another, so no call order is needed. Many constants share a value, and many arrays share
 * entries, so a value alone does not identify which name it came from. Every array lists its
 * entries in strictly ascending order, with every 0x0101 entry ahead of every 0x7f01 entry.
 */
package app.resources;

/**
 * The class is final and declares no instance state, so its members are only ever reached
 * statically. Each array is built once, when the class is first initialised, and every reader then
 * shares that same array object.
 */
public final class ResourceIds {

    /**
     * Attributes
     */

    public static final int attrIdA = 0x00000003;
    /**
     * Each int here is a static final primitive set from a constant expression, so Java treats it
     * as a constant variable. Code that reads it holds a copy of the value fixed when that code
     * was built. A changed value reaches other classes only after they are rebuilt too. attrIdA0
     * is 0x12, which is 18 in decimal.
     */
    public static final int attrIdA0 = 0x00000012;
    public static final int attrIdA2 = 0x00000002;
    /**
     * attrIdA3 and attrIdA7 are both 1, so they compare equal with ==. A switch statement cannot
     * use both as case labels, because Java rejects duplicate case values. Likewise, a map keyed
     * by these ints keeps only one entry for the pair.
     */
    public static final int attrIdA3 = 0x00000001;
    public static final int attrIdA4 = 0x0000000b;
    /**
     * The value is 0, which is shared with attrIdB1, attrIdF2, attrIdJ, attrIdM3, attrIdP3 and
     * many more names below. Any code that treats 0 as "unset" cannot tell that case apart from
     * any of these names.
     */
    public static final int attrIdA5 = 0x00000000;
    /**
     * The names ending in 6 climb by one from here: A6 is 0x0f (15), B6 is 0x10 (16), and so on up
     * to Z6 at 0x28 (40). The lower-case names ending in 6 start over at much smaller values.
     */
    public static final int attrIdA6 = 0x0000000f;
    public static final int attrIdA7 = 0x00000001;
    public static final int attrIdB = 0x00000004;
    public static final int attrIdB0 = 0x00000013;
    public static final int attrIdB1 = 0x00000000;
    public static final int attrIdB2 = 0x00000003;
    public static final int attrIdB3 = 0x00000002;
    public static final int attrIdB4 = 0x0000000c;
    public static final int attrIdB5 = 0x00000001;
    public static final int attrIdB6 = 0x00000010;
    public static final int attrIdB7 = 0x00000002;
    public static final int attrIdC = 0x00000005;
    public static final int attrIdC0 = 0x00000014;
    public static final int attrIdC1 = 0x00000001;
    public static final int attrIdC2 = 0x00000004;
    public static final int attrIdC3 = 0x00000003;
    public static final int attrIdC4 = 0x0000000d;
    public static final int attrIdC5 = 0x00000002;
    public static final int attrIdC6 = 0x00000011;
    public static final int attrIdD = 0x00000006;
    public static final int attrIdD0 = 0x00000015;
    public static final int attrIdD1 = 0x00000002;
    public static final int attrIdD2 = 0x00000005;
    public static final int attrIdD3 = 0x00000004;
    public static final int attrIdD4 = 0x0000000e;
    public static final int attrIdD5 = 0x00000003;
    public static final int attrIdD6 = 0x00000012;
    /**
     * attrIdE is 7, which is also the value of attrIdQ and attrIdI1. Equal values mean these names
     * are interchangeable wherever only the number is compared.
     */
    public static final int attrIdE = 0x00000007;
    public static final int attrIdE0 = 0x00000016;
    public static final int attrIdE1 = 0x00000003;
    public static final int attrIdE3 = 0x00000006;
    public static final int attrIdE4 = 0x0000000f;
    public static final int attrIdE5 = 0x00000004;
    public static final int attrIdE6 = 0x00000013;
    public static final int attrIdF = 0x00000008;
    public static final int attrIdF0 = 0x00000017;
    public static final int attrIdF1 = 0x00000004;
    public static final int attrIdF2 = 0x00000000;
    public static final int attrIdF3 = 0x00000007;
    public static final int attrIdF4 = 0x00000010;
    public static final int attrIdF5 = 0x00000005;
    public static final int attrIdF6 = 0x00000014;
    public static final int attrIdG0 = 0x00000018;
    public static final int attrIdG1 = 0x00000005;
    public static final int attrIdG2 = 0x00000001;
    public static final int attrIdG3 = 0x00000008;
    public static final int attrIdG4 = 0x00000011;
    public static final int attrIdG5 = 0x00000006;
    public static final int attrIdG6 = 0x00000015;
    public static final int attrIdH0 = 0x00000019;
    public static final int attrIdH1 = 0x00000006;
    public static final int attrIdH2 = 0x00000002;
    public static final int attrIdH3 = 0x00000009;
    public static final int attrIdH4 = 0x00000012;
    public static final int attrIdH5 = 0x00000007;
    public static final int attrIdH6 = 0x00000016;
    public static final int attrIdI0 = 0x0000001a;
    public static final int attrIdI1 = 0x00000007;
    public static final int attrIdI2 = 0x00000003;
    public static final int attrIdI3 = 0x0000000a;
    public static final int attrIdI4 = 0x00000013;
    public static final int attrIdI5 = 0x00000008;
    public static final int attrIdI6 = 0x00000017;
    /**
     * From attrIdJ onward, the names with no digit suffix run 0, 1, 2 and so on, one per letter,
     * ending with attrIdZ at 0x10 (16). attrIdM therefore equals attrIdA (both 3), and attrIdN
     * equals attrIdB (both 4).
     */
    public static final int attrIdJ = 0x00000000;
    public static final int attrIdJ0 = 0x0000001b;
    public static final int attrIdJ1 = 0x00000008;
    public static final int attrIdJ2 = 0x00000004;
    public static final int attrIdJ4 = 0x00000014;
    public static final int attrIdJ5 = 0x00000009;
    public static final int attrIdJ6 = 0x00000018;
    public static final int attrIdK = 0x00000001;
    public static final int attrIdK0 = 0x0000001c;
    public static final int attrIdK1 = 0x00000009;
    public static final int attrIdK2 = 0x00000005;
    public static final int attrIdK4 = 0x00000015;
    public static final int attrIdK6 = 0x00000019;
    public static final int attrIdL = 0x00000002;
    public static final int attrIdL0 = 0x0000001d;
    public static final int attrIdL1 = 0x0000000a;
    public static final int attrIdL2 = 0x00000006;
    public static final int attrIdL4 = 0x00000016;
    public static final int attrIdL6 = 0x0000001a;
    public static final int attrIdM = 0x00000003;
    public static final int attrIdM0 = 0x0000001e;
    public static final int attrIdM1 = 0x0000000b;
    public static final int attrIdM2 = 0x00000007;
    public static final int attrIdM3 = 0x00000000;
    public static final int attrIdM4 = 0x00000017;
    public static final int attrIdM6 = 0x0000001b;
    public static final int attrIdN = 0x00000004;
    /**
     * The names ending in 0 rise by one per letter from attrIdA0 at 0x12 (18). For example, N0 is
     * 0x1f (31), which is 13 letters after A0: 18 + 13 = 31.
     */
    public static final int attrIdN0 = 0x0000001f;
    public static final int attrIdN1 = 0x0000000c;
    public static final int attrIdN2 = 0x00000008;
    public static final int attrIdN3 = 0x00000001;
    public static final int attrIdN4 = 0x00000018;
    public static final int attrIdN6 = 0x0000001c;
    public static final int attrIdO = 0x00000005;
    public static final int attrIdO0 = 0x00000020;
    /**
     * attrIdO1 is 0x0f (15), while attrIdN1 just above is 0x0c (12). This step is three rather
     * than the one step between the earlier names ending in 1, so the next value cannot be assumed
     * from the previous one.
     */
    public static final int attrIdO1 = 0x0000000f;
    public static final int attrIdO2 = 0x00000009;
    public static final int attrIdO4 = 0x00000019;
    public static final int attrIdO6 = 0x0000001d;
    public static final int attrIdP = 0x00000006;
    public static final int attrIdP0 = 0x00000021;
    public static final int attrIdP1 = 0x00000010;
    public static final int attrIdP2 = 0x0000000a;
    public static final int attrIdP3 = 0x00000000;
    public static final int attrIdP4 = 0x0000001a;
    public static final int attrIdP6 = 0x0000001e;
    public static final int attrIdQ = 0x00000007;
    public static final int attrIdQ0 = 0x00000022;
    public static final int attrIdQ2 = 0x0000000b;
    public static final int attrIdQ3 = 0x00000001;
    public static final int attrIdQ4 = 0x0000001b;
    public static final int attrIdQ6 = 0x0000001f;
    public static final int attrIdR = 0x00000008;
    public static final int attrIdR0 = 0x00000023;
    public static final int attrIdR1 = 0x00000000;
    public static final int attrIdR2 = 0x0000000c;
    public static final int attrIdR4 = 0x0000001e;
    public static final int attrIdR5 = 0x00000000;
    public static final int attrIdR6 = 0x00000020;
    public static final int attrIdS = 0x00000009;
    public static final int attrIdS0 = 0x00000024;
    public static final int attrIdS2 = 0x0000000d;
    public static final int attrIdS4 = 0x0000001f;
    public static final int attrIdS6 = 0x00000021;
    public static final int attrIdT = 0x0000000a;
    public static final int attrIdT0 = 0x00000025;
    public static final int attrIdT2 = 0x0000000e;
    public static final int attrIdT3 = 0x00000000;
    public static final int attrIdT4 = 0x00000020;
    public static final int attrIdT6 = 0x00000022;
    public static final int attrIdU = 0x0000000b;
    /**
     * attrIdU0 is 0x27 (39), two above attrIdT0 at 0x25 (37). The values that follow go up by one
     * again: V0 is 0x28 (40) and W0 is 0x29 (41).
     */
    public static final int attrIdU0 = 0x00000027;
    public static final int attrIdU2 = 0x0000000f;
    public static final int attrIdU3 = 0x00000001;
    public static final int attrIdU4 = 0x00000021;
    public static final int attrIdU6 = 0x00000023;
    public static final int attrIdV = 0x0000000c;
    public static final int attrIdV0 = 0x00000028;
    public static final int attrIdV2 = 0x00000010;
    public static final int attrIdV3 = 0x00000002;
    public static final int attrIdV4 = 0x00000022;
    public static final int attrIdV5 = 0x00000000;
    public static final int attrIdV6 = 0x00000024;
    public static final int attrIdW = 0x0000000d;
    public static final int attrIdW0 = 0x00000029;
    public static final int attrIdW1 = 0x00000000;
    public static final int attrIdW2 = 0x00000013;
    public static final int attrIdW5 = 0x00000001;
    public static final int attrIdW6 = 0x00000025;
    public static final int attrIdX = 0x0000000e;
    public static final int attrIdX1 = 0x00000001;
    public static final int attrIdX2 = 0x00000014;
    public static final int attrIdX3 = 0x00000000;
    public static final int attrIdX5 = 0x00000002;
    public static final int attrIdX6 = 0x00000026;
    public static final int attrIdY = 0x0000000f;
    public static final int attrIdY1 = 0x00000002;
    public static final int attrIdY2 = 0x00000015;
    public static final int attrIdY3 = 0x00000001;
    public static final int attrIdY5 = 0x00000003;
    public static final int attrIdY6 = 0x00000027;
    public static final int attrIdZ = 0x00000010;
    /**
     * attrIdZ0 is 0, not the next value in the rising run of names ending in 0. It shares that
     * zero with attrIdA5, attrIdJ and the other zero-valued names.
     */
    public static final int attrIdZ0 = 0x00000000;
    public static final int attrIdZ3 = 0x00000002;
    public static final int attrIdZ5 = 0x00000004;
    public static final int attrIdZ6 = 0x00000028;
    /**
     * Java identifiers are case-sensitive, so attrIda0 (0x11, 17) and attrIdA0 (0x12, 18) are
     * separate constants with different values. A change meant for one case leaves the other
     * untouched.
     */
    public static final int attrIda0 = 0x00000011;
    public static final int attrIda1 = 0x00000001;
    public static final int attrIda3 = 0x00000000;
    public static final int attrIda6 = 0x00000005;
    /**
     * attrIda7 is 0x29 (41). The lower-case names ending in 7 then climb by one through p7 at 0x38
     * (56).
     */
    public static final int attrIda7 = 0x00000029;
    public static final int attrIdb0 = 0x00000012;
    public static final int attrIdb1 = 0x00000002;
    public static final int attrIdb3 = 0x00000001;
    public static final int attrIdb6 = 0x00000006;
    public static final int attrIdb7 = 0x0000002a;
    public static final int attrIdc0 = 0x00000013;
    public static final int attrIdc3 = 0x00000002;
    public static final int attrIdc5 = 0x00000000;
    public static final int attrIdc6 = 0x00000007;
    public static final int attrIdc7 = 0x0000002b;
    public static final int attrIdd0 = 0x00000014;
    public static final int attrIdd1 = 0x00000000;
    public static final int attrIdd6 = 0x00000008;
    public static final int attrIdd7 = 0x0000002c;
    public static final int attrIde1 = 0x00000001;
    /**
     * attrIde3 and attrIde1 both hold 1, the same value as attrIdA3, attrIdK and many others.
     */
    public static final int attrIde3 = 0x00000001;
    public static final int attrIde6 = 0x00000009;
    public static final int attrIde7 = 0x0000002d;
    public static final int attrIdf3 = 0x00000002;
    public static final int attrIdf6 = 0x0000000a;
    public static final int attrIdf7 = 0x0000002e;
    public static final int attrIdg1 = 0x00000000;
    public static final int attrIdg3 = 0x00000003;
    public static final int attrIdg6 = 0x0000000c;
    public static final int attrIdg7 = 0x0000002f;
    public static final int attrIdh1 = 0x00000001;
    public static final int attrIdh3 = 0x00000004;
    public static final int attrIdh5 = 0x00000000;
    public static final int attrIdh6 = 0x0000000e;
    public static final int attrIdh7 = 0x00000030;
    public static final int attrIdi1 = 0x00000002;
    public static final int attrIdi3 = 0x00000006;
    public static final int attrIdi7 = 0x00000031;
    /**
     * attrIdj0, attrIdj5 and attrIdj6 are all 0. Each of these three names yields the same number
     * as the others.
     */
    public static final int attrIdj0 = 0x00000000;
    public static final int attrIdj3 = 0x00000007;
    public static final int attrIdj5 = 0x00000000;
    public static final int attrIdj6 = 0x00000000;
    public static final int attrIdj7 = 0x00000032;
    public static final int attrIdk0 = 0x00000001;
    public static final int attrIdk3 = 0x00000008;
    public static final int attrIdk7 = 0x00000033;
    public static final int attrIdl0 = 0x00000003;
    public static final int attrIdl3 = 0x00000009;
    public static final int attrIdl6 = 0x00000000;
    public static final int attrIdl7 = 0x00000034;
    public static final int attrIdm0 = 0x00000004;
    public static final int attrIdm5 = 0x00000000;
    public static final int attrIdm6 = 0x00000001;
    public static final int attrIdm7 = 0x00000035;
    /**
     * The lower-case names with no digit run n = 0, o = 1, p = 2, then y = 1 and z = 2. So attrIdo
     * equals attrIdy, and attrIdp equals attrIdz.
     */
    public static final int attrIdn = 0x00000000;
    public static final int attrIdn0 = 0x00000005;
    public static final int attrIdn3 = 0x00000000;
    public static final int attrIdn5 = 0x00000001;
    public static final int attrIdn6 = 0x00000002;
    public static final int attrIdn7 = 0x00000036;
    public static final int attrIdo = 0x00000001;
    public static final int attrIdo0 = 0x00000006;
    public static final int attrIdo2 = 0x00000000;
    public static final int attrIdo3 = 0x00000001;
    public static final int attrIdo5 = 0x00000002;
    public static final int attrIdo6 = 0x00000003;
    public static final int attrIdo7 = 0x00000037;
    public static final int attrIdp = 0x00000002;
    public static final int attrIdp0 = 0x00000007;
    public static final int attrIdp2 = 0x00000001;
    public static final int attrIdp3 = 0x00000002;
    public static final int attrIdp4 = 0x00000000;
    public static final int attrIdp5 = 0x00000003;
    public static final int attrIdp6 = 0x00000004;
    public static final int attrIdp7 = 0x00000038;
    public static final int attrIdq0 = 0x00000008;
    public static final int attrIdq3 = 0x00000003;
    public static final int attrIdq4 = 0x00000001;
    public static final int attrIdq5 = 0x00000004;
    public static final int attrIdq6 = 0x00000005;
    /**
     * attrIdq7 is 0x3b (59), three above attrIdp7 at 0x38 (56). From r7 to x7 the step returns to
     * one: 0x3c through 0x42.
     */
    public static final int attrIdq7 = 0x0000003b;
    public static final int attrIdr0 = 0x00000009;
    public static final int attrIdr3 = 0x00000004;
    public static final int attrIdr4 = 0x00000002;
    public static final int attrIdr5 = 0x00000005;
    public static final int attrIdr6 = 0x00000006;
    public static final int attrIdr7 = 0x0000003c;
    public static final int attrIds0 = 0x0000000a;
    public static final int attrIds2 = 0x00000000;
    public static final int attrIds3 = 0x00000005;
    public static final int attrIds4 = 0x00000003;
    public static final int attrIds5 = 0x00000006;
    public static final int attrIds6 = 0x00000007;
    public static final int attrIds7 = 0x0000003d;
    public static final int attrIdt0 = 0x0000000b;
    public static final int attrIdt2 = 0x00000001;
    public static final int attrIdt3 = 0x00000006;
    public static final int attrIdt4 = 0x00000004;
    public static final int attrIdt5 = 0x00000007;
    public static final int attrIdt6 = 0x00000008;
    public static final int attrIdt7 = 0x0000003e;
    public static final int attrIdu0 = 0x0000000c;
    public static final int attrIdu2 = 0x00000002;
    public static final int attrIdu3 = 0x00000007;
    public static final int attrIdu4 = 0x00000005;
    public static final int attrIdu5 = 0x00000008;
    public static final int attrIdu6 = 0x00000009;
    public static final int attrIdu7 = 0x0000003f;
    public static final int attrIdv0 = 0x0000000d;
    public static final int attrIdv2 = 0x00000003;
    public static final int attrIdv3 = 0x00000008;
    public static final int attrIdv4 = 0x00000006;
    public static final int attrIdv5 = 0x00000009;
    public static final int attrIdv6 = 0x0000000a;
    public static final int attrIdv7 = 0x00000040;
    public static final int attrIdw0 = 0x0000000e;
    public static final int attrIdw3 = 0x00000009;
    public static final int attrIdw4 = 0x00000007;
    public static final int attrIdw6 = 0x0000000b;
    public static final int attrIdw7 = 0x00000041;
    public static final int attrIdx0 = 0x0000000f;
    public static final int attrIdx4 = 0x00000008;
    public static final int attrIdx6 = 0x0000000c;
    /**
     * attrIdx7 is 0x42, which is 66 in decimal. No other int constant in the class is larger, and
     * none is below 0.
     */
    public static final int attrIdx7 = 0x00000042;
    public static final int attrIdy = 0x00000001;
    public static final int attrIdy0 = 0x00000010;
    public static final int attrIdy1 = 0x00000000;
    public static final int attrIdy2 = 0x00000000;
    public static final int attrIdy4 = 0x00000009;
    public static final int attrIdy6 = 0x0000000d;
    public static final int attrIdz = 0x00000002;
    public static final int attrIdz0 = 0x00000011;
    public static final int attrIdz1 = 0x00000001;
    public static final int attrIdz2 = 0x00000001;
    public static final int attrIdz3 = 0x00000000;
    public static final int attrIdz4 = 0x0000000a;
    public static final int attrIdz6 = 0x0000000e;
    /**
     * attrIdz7 is 0, well below the other lower-case names ending in 7, which run from 0x29 (41)
     * to 0x42 (66).
     */
    public static final int attrIdz7 = 0x00000000;

    /**
     * final fixes only the reference. The 29 entries can still be written through this field, and
     * since every reader shares the one array, any such write is seen by all of them. Entries run
     * in strictly ascending order, 0x7f01004c first and 0x7f0104c6 last. That order is what a
     * sorted lookup such as java.util.Arrays.binarySearch needs.
     */
    public static final int[] styleableIdsA = {
             0x7f01004c,  0x7f010053,  0x7f010054,  0x7f010122,
             0x7f010123,  0x7f010124,  0x7f010125,  0x7f010126,
             0x7f010127,  0x7f01014d,  0x7f01016a,  0x7f01016b,
             0x7f010190,  0x7f01020b,  0x7f010212,  0x7f010218,
             0x7f010219,  0x7f01021d,  0x7f010231,  0x7f01024a,
             0x7f0102d0,  0x7f010350,  0x7f01038d,  0x7f0103a0,
             0x7f0103a1,  0x7f01042c,  0x7f010430,  0x7f0104b8,
             0x7f0104c6
    };

    /**
     * Has a single entry, 0x010100b3. The same value also opens styleableIdsS1, styleableIdsM2 and
     * styleableIdsO4.
     */
    public static final int[] styleableIdsB = {
             0x010100b3
    };

    /**
     * Has a single entry, 0x0101013f, which also appears inside styleableIdsG0, styleableIdsN1,
     * styleableIdsO1, styleableIdsQ1 and styleableIdsD7.
     */
    public static final int[] styleableIdsC = {
             0x0101013f
    };

    /**
     * Has no entries, so its length is 0. A loop over it does nothing, and reading any index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableIdsD = {
    };

    /**
     * Of its 6 entries, five (0x7f01004c, 0x7f010053, 0x7f01020b, 0x7f010430, 0x7f0104c6) also
     * appear in styleableIdsA. Only 0x7f0100e2 does not.
     */
    public static final int[] styleableIdsE = {
             0x7f01004c,  0x7f010053,  0x7f0100e2,  0x7f01020b,
             0x7f010430,  0x7f0104c6
    };

    public static final int[] styleableIdsF = {
             0x7f0101ae,  0x7f010238
    };

    /**
     * Has 8 entries. One begins with 0x0101 and sits first, and the seven that begin with 0x7f01
     * follow it in ascending order.
     */
    public static final int[] styleableIdsG = {
             0x010100f2,  0x7f01008b,  0x7f01008e,  0x7f0102c5,
             0x7f0102c6,  0x7f01034b,  0x7f0103f1,  0x7f0103f7
    };

    /**
     * Holds the same six values, in the same order, as styleableIdsM5. The two initialisers still
     * create two distinct arrays, so == between them is false while java.util.Arrays.equals
     * returns true.
     */
    public static final int[] styleableIdsH = {
             0x0101011c,  0x01010194,  0x01010195,  0x01010196,
             0x0101030c,  0x0101030d
    };

    public static final int[] styleableIdsI = {
             0x010100d0,  0x01010199
    };

    public static final int[] styleableIdsJ = {
             0x01010199,  0x01010449,  0x0101044a,  0x0101044b
    };

    /**
     * Has 8 entries: three beginning with 0x0101, then five beginning with 0x7f01, among them
     * 0x7f010190, which appears in many arrays here.
     */
    public static final int[] styleableIdsK = {
             0x010100d4,  0x0101048f,  0x01010540,  0x7f010190,
             0x7f0101af,  0x7f0102bb,  0x7f0102bc,  0x7f010422
    };

    public static final int[] styleableIdsL = {
             0x7f010419,  0x7f01041a,  0x7f01041e,  0x7f01041f
    };

    public static final int[] styleableIdsM = {
             0x7f0102b7,  0x7f0102b8,  0x7f0102b9
    };

    /**
     * Also empty, like styleableIdsD. Its length is 0, and both are separate array objects.
     */
    public static final int[] styleableIdsQ = {
    };

    public static final int[] styleableIdsR = {
             0x01010119,  0x7f01040f,  0x7f0104b6,  0x7f0104b7
    };

    public static final int[] styleableIdsS = {
             0x01010142,  0x7f0104b2,  0x7f0104b3,  0x7f0104b4
    };

    public static final int[] styleableIdsT = {
             0x01010034,  0x0101016d,  0x0101016e,  0x0101016f,
             0x01010170,  0x01010392,  0x01010393
    };

    /**
     * Has 22 entries. Its last two, 0x7f010461 and 0x7f010498, together with 0x7f0101f4 and
     * 0x7f0101fd, are exactly the four 0x7f01 entries of styleableIdsU5.
     */
    public static final int[] styleableIdsU = {
             0x01010034,  0x7f010046,  0x7f010047,  0x7f010048,
             0x7f010049,  0x7f01004a,  0x7f01017b,  0x7f01017c,
             0x7f01017d,  0x7f01017e,  0x7f010180,  0x7f010181,
             0x7f010182,  0x7f010183,  0x7f010194,  0x7f0101d0,
             0x7f0101f4,  0x7f0101fd,  0x7f01026f,  0x7f0102be,
             0x7f010461,  0x7f010498
    };

    /**
     * The largest array here at 127 entries: two beginning with 0x0101, then 125 beginning with
     * 0x7f01. The entries are ascending, but some neighbours differ by more than one, so position
     * in the array cannot be worked out from the value by subtraction.
     */
    public static final int[] styleableIdsV = {
             0x01010057,  0x010100ae,  0x7f010003,  0x7f010004,
             0x7f010005,  0x7f010006,  0x7f010007,  0x7f010008,
             0x7f010009,  0x7f01000a,  0x7f01000b,  0x7f01000c,
             0x7f01000d,  0x7f01000e,  0x7f01000f,  0x7f010011,
             0x7f010012,  0x7f010013,  0x7f010014,  0x7f010015,
             0x7f010016,  0x7f010017,  0x7f010018,  0x7f010019,
             0x7f01001a,  0x7f01001b,  0x7f01001c,  0x7f01001d,
             0x7f01001e,  0x7f01001f,  0x7f010020,  0x7f010021,
             0x7f010022,  0x7f010023,  0x7f010028,  0x7f01002e,
             0x7f01002f,  0x7f010030,  0x7f010031,  0x7f010045,
             0x7f010070,  0x7f010083,  0x7f010084,  0x7f010085,
             0x7f010086,  0x7f010087,  0x7f010090,  0x7f010091,
             0x7f0100ac,  0x7f0100b7,  0x7f0100ef,  0x7f0100f0,
             0x7f0100f1,  0x7f0100f3,  0x7f0100f4,  0x7f0100f5,
             0x7f0100f6,  0x7f010108,  0x7f01010a,  0x7f010115,
             0x7f010131,  0x7f010161,  0x7f010166,  0x7f010167,
             0x7f01016d,  0x7f010172,  0x7f010187,  0x7f010188,
             0x7f01018c,  0x7f01018d,  0x7f01018f,  0x7f010218,
             0x7f01022b,  0x7f0102c1,  0x7f0102c2,  0x7f0102c3,
             0x7f0102c4,  0x7f0102c7,  0x7f0102c8,  0x7f0102c9,
             0x7f0102ca,  0x7f0102cb,  0x7f0102cc,  0x7f0102cd,
             0x7f0102ce,  0x7f0102cf,  0x7f01036e,  0x7f01036f,
             0x7f010370,  0x7f01038c,  0x7f01038e,  0x7f0103b2,
             0x7f0103b4,  0x7f0103b5,  0x7f0103b6,  0x7f0103d0,
             0x7f0103d5,  0x7f0103d7,  0x7f0103d8,  0x7f010403,
             0x7f010404,  0x7f01043c,  0x7f010478,  0x7f01047a,
             0x7f01047b,  0x7f01047c,  0x7f01047e,  0x7f01047f,
             0x7f010480,  0x7f010481,  0x7f01048c,  0x7f01048d,
             0x7f0104c9,  0x7f0104ca,  0x7f0104cc,  0x7f0104cd,
             0x7f0104f3,  0x7f010502,  0x7f010503,  0x7f010504,
             0x7f010505,  0x7f010506,  0x7f010507,  0x7f010508,
             0x7f010509,  0x7f01050a,  0x7f01050b
    };

    /**
     * Has 12 entries, all beginning with 0x7f01. It starts at 0x7f01004d and ends at 0x7f0104f2.
     */
    public static final int[] styleableIdsW = {
             0x7f01004d,  0x7f010057,  0x7f010058,  0x7f01005a,
             0x7f01005b,  0x7f01005c,  0x7f01021a,  0x7f01021b,
             0x7f010305,  0x7f010358,  0x7f0104f1,  0x7f0104f2
    };

    /**
     * Has 9 entries. The one 0x0101 entry, 0x01010139, comes before the eight 0x7f01 entries.
     */
    public static final int[] styleableIdsX = {
             0x01010139,  0x7f010210,  0x7f010232,  0x7f010313,
             0x7f0103e9,  0x7f0103eb,  0x7f0104d5,  0x7f0104d8,
             0x7f0104dd
    };

    /**
     * The Upper suffix makes this a separate field from styleableIdsG. The two hold different
     * values, and they share no entry.
     */
    public static final int[] styleableIdsGUpper = {
             0x7f010055,  0x7f010190,  0x7f0101c0,  0x7f0101c1,
             0x7f0101c2,  0x7f0101c3,  0x7f0101c4,  0x7f0101c5,
             0x7f0101c6,  0x7f010213,  0x7f01030d,  0x7f01034f,
             0x7f010367,  0x7f010369,  0x7f01036a,  0x7f0103c0
    };

    public static final int[] styleableIdsHUpper = {
             0x01010140,  0x7f010244
    };

    /**
     * Has 22 entries. All seven entries of styleableIdsE2 appear here as one contiguous run, from
     * 0x7f0102d5 to 0x7f01036d, in the same order.
     */
    public static final int[] styleableIdsIUpper = {
             0x0101011f,  0x01010120,  0x01010440,  0x7f010055,
             0x7f010063,  0x7f010064,  0x7f010065,  0x7f010066,
             0x7f010067,  0x7f010069,  0x7f01006a,  0x7f01006b,
             0x7f010204,  0x7f0102d5,  0x7f0102d6,  0x7f0102d7,
             0x7f010367,  0x7f010369,  0x7f01036a,  0x7f01036d,
             0x7f0103dc,  0x7f0103e4
    };

    /**
     * Has one entry, 0x7f010035, so index 0 is the only valid position.
     */
    public static final int[] styleableIdsE0 = {
             0x7f010035
    };

    public static final int[] styleableIdsF0 = {
             0x7f0103b1,  0x7f0103e7
    };

    /**
     * Has 13 entries. Its first two, 0x0101013f and 0x01010140, are the only ones beginning with
     * 0x0101.
     */
    public static final int[] styleableIdsG0 = {
             0x0101013f,  0x01010140,  0x7f010094,  0x7f010095,
             0x7f010096,  0x7f010098,  0x7f010099,  0x7f01009a,
             0x7f010128,  0x7f010129,  0x7f01012b,  0x7f01012c,
             0x7f01012e
    };

    public static final int[] styleableIdsH0 = {
             0x01010108,  0x7f0100a9,  0x7f0100aa,  0x7f0100ab
    };

    /**
     * Has 42 entries: seven beginning with 0x0101, then 35 beginning with 0x7f01. Its last two are
     * 0x7f01048e and 0x7f01049d.
     */
    public static final int[] styleableIdsI0 = {
             0x01010034,  0x01010095,  0x01010098,  0x010100ab,
             0x0101011f,  0x0101014f,  0x010101e5,  0x7f0100af,
             0x7f0100b0,  0x7f0100b4,  0x7f0100b5,  0x7f0100b8,
             0x7f0100b9,  0x7f0100ba,  0x7f0100bc,  0x7f0100bd,
             0x7f0100be,  0x7f0100bf,  0x7f0100c0,  0x7f0100c1,
             0x7f0100c2,  0x7f0100c7,  0x7f0100c8,  0x7f0100c9,
             0x7f0100cb,  0x7f0100db,  0x7f0100dc,  0x7f0100dd,
             0x7f0100de,  0x7f0100df,  0x7f0100e0,  0x7f0100e1,
             0x7f0101a0,  0x7f010211,  0x7f01021e,  0x7f010223,
             0x7f0103c3,  0x7f0103dc,  0x7f0103e4,  0x7f0103ed,
             0x7f01048e,  0x7f01049d
    };

    public static final int[] styleableIdsX0 = {
             0x7f0100ae,  0x7f0100c3,  0x7f0100c4,  0x7f0100c5,
             0x7f0103d9,  0x7f0103f8,  0x7f0103fa
    };

    public static final int[] styleableIdsY0 = {
             0x7f010233,  0x7f010235,  0x7f010236
    };

    public static final int[] styleableIdsC1 = {
             0x7f0100d7,  0x7f0100da
    };

    public static final int[] styleableIdsF1 = {
             0x7f0100d8,  0x7f0102f4,  0x7f0103da
    };

    /**
     * Has 24 entries, all beginning with 0x7f01, from 0x7f0100e6 to 0x7f0104c8.
     */
    public static final int[] styleableIdsJ1 = {
             0x7f0100e6,  0x7f0100e7,  0x7f0100e8,  0x7f01012f,
             0x7f0101b1,  0x7f0101b2,  0x7f0101b3,  0x7f0101b4,
             0x7f0101b5,  0x7f0101b6,  0x7f0101b7,  0x7f0101b8,
             0x7f0101bf,  0x7f0101ff,  0x7f010308,  0x7f0103cb,
             0x7f0103cd,  0x7f010423,  0x7f0104b8,  0x7f0104ba,
             0x7f0104bb,  0x7f0104c2,  0x7f0104c5,  0x7f0104c8
    };

    public static final int[] styleableIdsK1 = {
             0x7f010279,  0x7f01027a
    };

    public static final int[] styleableIdsL1 = {
             0x010101a5,  0x0101031f,  0x01010647,  0x7f010036,
             0x7f01026b
    };

    public static final int[] styleableIdsM1 = {
             0x01010107,  0x7f010088,  0x7f010092,  0x7f010093
    };

    /**
     * Has 124 entries: 27 beginning with 0x0101, then 97 beginning with 0x7f01. A long unbroken
     * run from 0x7f01027b onward shares most of its values with styleableIdsO1, styleableIdsQ1 and
     * styleableIdsK2.
     */
    public static final int[] styleableIdsN1 = {
             0x010100c4,  0x010100d0,  0x010100dc,  0x010100f4,
             0x010100f5,  0x010100f7,  0x010100f8,  0x010100f9,
             0x010100fa,  0x0101011f,  0x01010120,  0x0101013f,
             0x01010140,  0x0101031f,  0x01010320,  0x01010321,
             0x01010322,  0x01010323,  0x01010324,  0x01010325,
             0x01010326,  0x01010327,  0x01010328,  0x010103b5,
             0x010103b6,  0x010103fa,  0x01010440,  0x7f01003a,
             0x7f01003b,  0x7f01005e,  0x7f01005f,  0x7f010060,
             0x7f0100a7,  0x7f01011d,  0x7f01011e,  0x7f01017a,
             0x7f0101e0,  0x7f0101e1,  0x7f0101e2,  0x7f0101e3,
             0x7f0101e4,  0x7f0101e5,  0x7f0101e6,  0x7f0101e7,
             0x7f0101e8,  0x7f0101e9,  0x7f0101ea,  0x7f0101eb,
             0x7f0101ec,  0x7f0101ee,  0x7f0101ef,  0x7f0101f0,
             0x7f0101f1,  0x7f0101f2,  0x7f010207,  0x7f01027b,
             0x7f01027c,  0x7f01027d,  0x7f01027e,  0x7f01027f,
             0x7f010280,  0x7f010281,  0x7f010282,  0x7f010283,
             0x7f010284,  0x7f010285,  0x7f010286,  0x7f010287,
             0x7f010288,  0x7f010289,  0x7f01028a,  0x7f01028b,
             0x7f01028c,  0x7f01028d,  0x7f01028e,  0x7f01028f,
             0x7f010290,  0x7f010291,  0x7f010292,  0x7f010293,
             0x7f010294,  0x7f010295,  0x7f010296,  0x7f010297,
             0x7f010298,  0x7f010299,  0x7f01029a,  0x7f01029b,
             0x7f01029c,  0x7f01029d,  0x7f01029e,  0x7f01029f,
             0x7f0102a0,  0x7f0102a1,  0x7f0102a2,  0x7f0102a3,
             0x7f0102a4,  0x7f0102a5,  0x7f0102a6,  0x7f0102a7,
             0x7f0102a8,  0x7f0102aa,  0x7f0102ab,  0x7f0102ac,
             0x7f0102ad,  0x7f0102ae,  0x7f0102af,  0x7f0102b0,
             0x7f0102b1,  0x7f0102b2,  0x7f0102b5,  0x7f0102ba,
             0x7f010345,  0x7f010346,  0x7f010376,  0x7f01037f,
             0x7f010385,  0x7f0103ac,  0x7f0103ad,  0x7f0103ae,
             0x7f0104e0,  0x7f0104e2,  0x7f0104e4,  0x7f0104f8
    };

    /**
     * Shares most entries with styleableIdsN1, but the two differ at both ends. For example, this
     * one holds 0x010100d5 through 0x010100d9, which N1 lacks, and it ends at 0x7f0102ba rather
     * than 0x7f0104f8.
     */
    public static final int[] styleableIdsO1 = {
             0x010100c4,  0x010100d5,  0x010100d6,  0x010100d7,
             0x010100d8,  0x010100d9,  0x010100dc,  0x010100f4,
             0x010100f5,  0x010100f6,  0x010100f7,  0x010100f8,
             0x010100f9,  0x010100fa,  0x0101011f,  0x01010120,
             0x0101013f,  0x01010140,  0x010103b3,  0x010103b4,
             0x010103b5,  0x010103b6,  0x01010440,  0x0101053b,
             0x0101053c,  0x7f01005e,  0x7f01005f,  0x7f010060,
             0x7f0100a7,  0x7f0100cf,  0x7f0100d0,  0x7f0100d1,
             0x7f0100d2,  0x7f0100d3,  0x7f01011a,  0x7f01011d,
             0x7f01011e,  0x7f0101e0,  0x7f0101e1,  0x7f0101e2,
             0x7f0101e3,  0x7f0101e4,  0x7f0101e5,  0x7f0101e6,
             0x7f0101e7,  0x7f0101e8,  0x7f0101e9,  0x7f0101ea,
             0x7f0101eb,  0x7f0101ec,  0x7f0101ee,  0x7f0101ef,
             0x7f0101f0,  0x7f0101f1,  0x7f0101f2,  0x7f010207,
             0x7f010273,  0x7f01027b,  0x7f01027c,  0x7f01027d,
             0x7f01027e,  0x7f01027f,  0x7f010280,  0x7f010281,
             0x7f010282,  0x7f010283,  0x7f010284,  0x7f010285,
             0x7f010286,  0x7f010287,  0x7f010288,  0x7f010289,
             0x7f01028a,  0x7f01028b,  0x7f01028c,  0x7f01028d,
             0x7f01028e,  0x7f01028f,  0x7f010290,  0x7f010291,
             0x7f010292,  0x7f010293,  0x7f010294,  0x7f010295,
             0x7f010296,  0x7f010297,  0x7f010298,  0x7f010299,
             0x7f01029a,  0x7f01029b,  0x7f01029c,  0x7f01029d,
             0x7f01029e,  0x7f01029f,  0x7f0102a0,  0x7f0102a1,
             0x7f0102a2,  0x7f0102a3,  0x7f0102a4,  0x7f0102a5,
             0x7f0102a6,  0x7f0102a7,  0x7f0102a8,  0x7f0102aa,
             0x7f0102ab,  0x7f0102ac,  0x7f0102ad,  0x7f0102ae,
             0x7f0102af,  0x7f0102b0,  0x7f0102b1,  0x7f0102b2,
             0x7f0102b5,  0x7f0102b6,  0x7f0102ba
    };

    public static final int[] styleableIdsP1 = {
             0x7f010120,  0x7f010384
    };

    /**
     * Close to styleableIdsN1 but not equal to it. For example, it holds 0x010101b5 and
     * 0x010101b6, and it ends with 0x7f0104e2 and 0x7f0104e4 rather than 0x7f0104f8.
     */
    public static final int[] styleableIdsQ1 = {
             0x010100c4,  0x010100d0,  0x010100dc,  0x010100f4,
             0x010100f5,  0x010100f7,  0x010100f8,  0x010100f9,
             0x010100fa,  0x0101011f,  0x01010120,  0x0101013f,
             0x01010140,  0x010101b5,  0x010101b6,  0x0101031f,
             0x01010320,  0x01010321,  0x01010322,  0x01010323,
             0x01010324,  0x01010325,  0x01010326,  0x01010327,
             0x01010328,  0x010103b5,  0x010103b6,  0x010103fa,
             0x01010440,  0x7f01003a,  0x7f01003b,  0x7f01005e,
             0x7f01005f,  0x7f010060,  0x7f0100a7,  0x7f010119,
             0x7f01011d,  0x7f01011e,  0x7f01015f,  0x7f01017a,
             0x7f0101e0,  0x7f0101e1,  0x7f0101e2,  0x7f0101e3,
             0x7f0101e4,  0x7f0101e5,  0x7f0101e6,  0x7f0101e7,
             0x7f0101e8,  0x7f0101e9,  0x7f0101ea,  0x7f0101eb,
             0x7f0101ec,  0x7f0101ee,  0x7f0101ef,  0x7f0101f0,
             0x7f0101f1,  0x7f0101f2,  0x7f010207,  0x7f01027b,
             0x7f01027c,  0x7f01027d,  0x7f01027e,  0x7f01027f,
             0x7f010280,  0x7f010281,  0x7f010282,  0x7f010283,
             0x7f010284,  0x7f010285,  0x7f010286,  0x7f010287,
             0x7f010288,  0x7f010289,  0x7f01028a,  0x7f01028b,
             0x7f01028c,  0x7f01028e,  0x7f01028f,  0x7f010290,
             0x7f010291,  0x7f010292,  0x7f010293,  0x7f010294,
             0x7f010295,  0x7f010296,  0x7f010297,  0x7f010298,
             0x7f010299,  0x7f01029a,  0x7f01029b,  0x7f01029c,
             0x7f01029d,  0x7f01029e,  0x7f01029f,  0x7f0102a0,
             0x7f0102a1,  0x7f0102a2,  0x7f0102a3,  0x7f0102a5,
             0x7f0102a6,  0x7f0102a7,  0x7f0102a8,  0x7f0102aa,
             0x7f0102ab,  0x7f0102ac,  0x7f0102ad,  0x7f0102ae,
             0x7f0102af,  0x7f0102b0,  0x7f0102b1,  0x7f0102b2,
             0x7f0102b5,  0x7f0102ba,  0x7f010345,  0x7f010346,
             0x7f010376,  0x7f01037f,  0x7f010385,  0x7f0103ae,
             0x7f0104e2,  0x7f0104e4
    };

    public static final int[] styleableIdsR1 = {
             0x7f010260,  0x7f010421
    };

    public static final int[] styleableIdsS1 = {
             0x010100b3,  0x7f010276,  0x7f010277,  0x7f010278,
             0x7f0102a9,  0x7f0102b3,  0x7f0102b4
    };

    public static final int[] styleableIdsT1 = {
             0x7f010043,  0x7f010147,  0x7f010148,  0x7f010149,
             0x7f01014a,  0x7f01014b,  0x7f01014c,  0x7f01014e,
             0x7f01014f,  0x7f010150,  0x7f01030f
    };

    public static final int[] styleableIdsU1 = {
             0x7f010041,  0x7f010042,  0x7f01005d,  0x7f0100ee,
             0x7f01017f,  0x7f010203,  0x7f010402,  0x7f0104a3
    };

    public static final int[] styleableIdsV1 = {
             0x7f010190
    };

    public static final int[] styleableIdsW1 = {
             0x7f0100e5,  0x7f010190,  0x7f0101b9,  0x7f010211,
             0x7f0103ed,  0x7f0103f2
    };

    public static final int[] styleableIdsX1 = {
             0x7f010061,  0x7f010062
    };

    /**
     * Has 17 entries. 0x0101000e is the single 0x0101 entry and comes first.
     */
    public static final int[] styleableIdsA1 = {
             0x0101000e,  0x7f010055,  0x7f010056,  0x7f01006f,
             0x7f010190,  0x7f0101a0,  0x7f0101c7,  0x7f0101c8,
             0x7f010211,  0x7f01021c,  0x7f010307,  0x7f01039e,
             0x7f0103c3,  0x7f0103dc,  0x7f0103e4,  0x7f0103ed,
             0x7f0104ed
    };

    /**
     * Has one entry, 0x7f010061, which is also the first of the two entries in styleableIdsX1.
     */
    public static final int[] styleableIdsQ1Upper = {
             0x7f010061
    };

    public static final int[] styleableIdsS1Upper = {
             0x7f010255,  0x7f0102bf
    };

    public static final int[] styleableIdsT1Upper = {
             0x7f0101f5,  0x7f0101f6,  0x7f0101f7,  0x7f0101f8,
             0x7f0101f9,  0x7f0101fa,  0x7f0101fb
    };

    public static final int[] styleableIdsU1Upper = {
             0x01010532,  0x01010533,  0x0101053f,  0x0101056f,
             0x01010570,  0x7f0101f3,  0x7f0101fc,  0x7f0101fd,
             0x7f0101fe,  0x7f0104e9
    };

    public static final int[] styleableIdsV1Upper = {
             0x01010109,  0x01010200,  0x7f010200
    };

    /**
     * Has three entries. styleableIdsA2 holds two of them, 0x01010003 and 0x010100d1, but not
     * 0x010100d0.
     */
    public static final int[] styleableIdsZ1 = {
             0x01010003,  0x010100d0,  0x010100d1
    };

    public static final int[] styleableIdsA2 = {
             0x01010003,  0x010100d1
    };

    public static final int[] styleableIdsB2 = {
             0x0101019d,  0x0101019e,  0x010101a1,  0x010101a2,
             0x010101a3,  0x010101a4,  0x01010201,  0x0101020b,
             0x01010510,  0x01010511,  0x01010512,  0x01010513
    };

    public static final int[] styleableIdsC2 = {
             0x010101a5,  0x01010514
    };

    public static final int[] styleableIdsD2 = {
             0x7f010038,  0x7f01006c,  0x7f010082,  0x7f010130,
             0x7f010144,  0x7f01022c,  0x7f01022d,  0x7f01022e,
             0x7f01022f,  0x7f010365,  0x7f0103c5,  0x7f0103c6,
             0x7f0103c8,  0x7f0104fa
    };

    public static final int[] styleableIdsE2 = {
             0x7f0102d5,  0x7f0102d6,  0x7f0102d7,  0x7f010367,
             0x7f010369,  0x7f01036a,  0x7f01036d
    };

    /**
     * Has 19 entries: twelve beginning with 0x0101, then seven beginning with 0x7f01, ending at
     * 0x7f0104e4.
     */
    public static final int[] styleableIdsF2 = {
             0x0101031f,  0x01010320,  0x01010321,  0x01010322,
             0x01010323,  0x01010324,  0x01010325,  0x01010326,
             0x01010327,  0x01010328,  0x010103fa,  0x01010440,
             0x7f010146,  0x7f010202,  0x7f010345,  0x7f010347,
             0x7f0104e0,  0x7f0104e2,  0x7f0104e4
    };

    /**
     * Has 21 entries. The first 16 match the first 16 of styleableIdsI2 exactly. The last five
     * here are 0x7f0104fc to 0x7f010500, while I2's last five are 0x7f0104fb to 0x7f0104ff.
     */
    public static final int[] styleableIdsG2 = {
             0x0101031f,  0x01010322,  0x01010323,  0x01010324,
             0x01010325,  0x01010326,  0x01010327,  0x01010328,
             0x010103fa,  0x01010440,  0x7f010146,  0x7f010202,
             0x7f010345,  0x7f010347,  0x7f0104e2,  0x7f0104e4,
             0x7f0104fc,  0x7f0104fd,  0x7f0104fe,  0x7f0104ff,
             0x7f010500
    };

    public static final int[] styleableIdsH2 = {
             0x7f010146,  0x7f01017a,  0x7f010202,  0x7f01025e,
             0x7f010347,  0x7f010376,  0x7f010378,  0x7f010379,
             0x7f01037a,  0x7f01037b,  0x7f0103fb,  0x7f0104e2
    };

    /**
     * Has 21 entries, like styleableIdsG2, and matches it in the first 16 positions. The two
     * differ only in the tail run, which here starts one lower, at 0x7f0104fb.
     */
    public static final int[] styleableIdsI2 = {
             0x0101031f,  0x01010322,  0x01010323,  0x01010324,
             0x01010325,  0x01010326,  0x01010327,  0x01010328,
             0x010103fa,  0x01010440,  0x7f010146,  0x7f010202,
             0x7f010345,  0x7f010347,  0x7f0104e2,  0x7f0104e4,
             0x7f0104fb,  0x7f0104fc,  0x7f0104fd,  0x7f0104fe,
             0x7f0104ff
    };

    public static final int[] styleableIdsJ2 = {
             0x7f010202,  0x7f010347,  0x7f010348,  0x7f010349,
             0x7f01035b,  0x7f01035d,  0x7f01035e,  0x7f0104e6,
             0x7f0104e7,  0x7f0104e8,  0x7f0104f5,  0x7f0104f6,
             0x7f0104f7
    };

    /**
     * Has 76 entries. Its first nine begin with 0x0101, and its last four, 0x7f010306 to
     * 0x7f010316, do not appear in styleableIdsN1, O1 or Q1.
     */
    public static final int[] styleableIdsK2 = {
             0x010100c4,  0x010100f4,  0x010100f5,  0x010100f7,
             0x010100f8,  0x010100f9,  0x010100fa,  0x010103b5,
             0x010103b6,  0x7f01005e,  0x7f01005f,  0x7f010060,
             0x7f0100a7,  0x7f01011d,  0x7f01011e,  0x7f010207,
             0x7f01027b,  0x7f01027c,  0x7f01027d,  0x7f01027e,
             0x7f01027f,  0x7f010280,  0x7f010281,  0x7f010282,
             0x7f010283,  0x7f010284,  0x7f010285,  0x7f010286,
             0x7f010287,  0x7f010288,  0x7f010289,  0x7f01028a,
             0x7f01028b,  0x7f01028c,  0x7f01028d,  0x7f01028e,
             0x7f01028f,  0x7f010290,  0x7f010291,  0x7f010292,
             0x7f010293,  0x7f010294,  0x7f010295,  0x7f010296,
             0x7f010297,  0x7f010298,  0x7f010299,  0x7f01029a,
             0x7f01029b,  0x7f01029c,  0x7f01029e,  0x7f01029f,
             0x7f0102a0,  0x7f0102a1,  0x7f0102a2,  0x7f0102a3,
             0x7f0102a4,  0x7f0102a5,  0x7f0102a6,  0x7f0102a7,
             0x7f0102a8,  0x7f0102aa,  0x7f0102ab,  0x7f0102ac,
             0x7f0102ad,  0x7f0102ae,  0x7f0102af,  0x7f0102b0,
             0x7f0102b1,  0x7f0102b2,  0x7f0102b5,  0x7f0102ba,
             0x7f010306,  0x7f01030a,  0x7f010312,  0x7f010316
    };

    public static final int[] styleableIdsL2 = {
             0x010100af,  0x010100c4,  0x01010126,  0x01010127,
             0x01010128,  0x7f01016b,  0x7f010170,  0x7f01030b,
             0x7f0103ec
    };

    public static final int[] styleableIdsM2 = {
             0x010100b3,  0x010100f4,  0x010100f5,  0x01010181
    };

    public static final int[] styleableIdsN2 = {
             0x7f010230,  0x7f010234
    };

    public static final int[] styleableIdsQ2 = {
             0x010102ac,  0x010102ad
    };

    public static final int[] styleableIdsR2 = {
             0x7f01004e,  0x7f01004f,  0x7f010050,  0x7f010051
    };

    public static final int[] styleableIdsW2 = {
             0x7f0102d8,  0x7f0102d9,  0x7f0102da,  0x7f0102db,
             0x7f0102dc,  0x7f0102dd
    };

    public static final int[] styleableIdsX2 = {
             0x01010220,  0x0101048c,  0x7f0103f3,  0x7f0103f4,
             0x7f0103f5,  0x7f0103f6
    };

    /**
     * Separate from styleableIdsE2 despite the similar name. It has 22 entries, and the two arrays
     * share none of them.
     */
    public static final int[] styleableIdsE2Upper = {
             0x010100d4,  0x010101b7,  0x010101b8,  0x010101b9,
             0x010101ba,  0x010101e5,  0x7f010055,  0x7f010056,
             0x7f010138,  0x7f010190,  0x7f01021d,  0x7f01021f,
             0x7f010220,  0x7f010221,  0x7f010224,  0x7f010225,
             0x7f0103c3,  0x7f0103dc,  0x7f0103e4,  0x7f010424,
             0x7f010425,  0x7f0104c7
    };

    public static final int[] styleableIdsZ2 = {
             0x7f0100ad,  0x7f0103d9,  0x7f0103fa
    };

    /**
     * Has 10 entries. 0x0101020d is the one 0x0101 entry and sits at index 0.
     */
    public static final int[] styleableIdsD3 = {
             0x0101020d,  0x7f010153,  0x7f010154,  0x7f010155,
             0x7f010156,  0x7f010356,  0x7f0103b3,  0x7f01050c,
             0x7f01050d,  0x7f01050e
    };

    public static final int[] styleableIdsM3 = {
             0x010101b7,  0x010101b8,  0x010101b9,  0x010101ba,
             0x7f010242,  0x7f01024e,  0x7f01024f,  0x7f010256,
             0x7f010257,  0x7f01025b
    };

    public static final int[] styleableIdsX3 = {
             0x010101e5,  0x7f010097,  0x7f0100af,  0x7f0100b1,
             0x7f0100b2,  0x7f0100b3,  0x7f0100b4,  0x7f0103c3,
             0x7f0103dc,  0x7f0103e4,  0x7f01041b,  0x7f010424,
             0x7f010425
    };

    /**
     * Has 11 entries and holds both entries of styleableIdsL3, 0x7f010092 and 0x7f0104ee.
     */
    public static final int[] styleableIdsY3 = {
             0x01010107,  0x7f010088,  0x7f01008a,  0x7f01008c,
             0x7f01008d,  0x7f010092,  0x7f0100a6,  0x7f0100b6,
             0x7f0101a4,  0x7f0101aa,  0x7f0104ee
    };

    public static final int[] styleableIdsJ3 = {
             0x7f01041c,  0x7f01041d
    };

    public static final int[] styleableIdsK3 = {
             0x7f01016c,  0x7f01016e,  0x7f01016f,  0x7f010171,
             0x7f010270
    };

    /**
     * Both entries also appear in styleableIdsY3, and 0x7f0104ee alone makes up styleableIdsQ5.
     */
    public static final int[] styleableIdsL3 = {
             0x7f010092,  0x7f0104ee
    };

    /**
     * The pair 0x7f0103dc and 0x7f0103e4 recurs inside many larger arrays here, including IUpper,
     * I0, A1, E2Upper, O4, Z5 and K6, always next to each other.
     */
    public static final int[] styleableIdsO3 = {
             0x7f0103dc,  0x7f0103e4
    };

    public static final int[] styleableIdsR3 = {
             0x7f0104a6,  0x7f0104a7,  0x7f0104a8,  0x7f0104d9,
             0x7f0104da,  0x7f0104db
    };

    /**
     * styleableIdsS3 and styleableIdsW3 hold three entries each and differ only at index 0:
     * 0x010104b6 here, 0x01010034 there.
     */
    public static final int[] styleableIdsS3 = {
             0x010104b6,  0x0101057f,  0x7f0102be
    };

    public static final int[] styleableIdsW3 = {
             0x01010034,  0x0101057f,  0x7f0102be
    };

    public static final int[] styleableIdsA4 = {
             0x7f0100d9,  0x7f01025f
    };

    public static final int[] styleableIdsB4 = {
             0x7f0102d1,  0x7f0102d3,  0x7f01034f,  0x7f01042d,
             0x7f0104b9
    };

    public static final int[] styleableIdsC4 = {
             0x0101000e,  0x010100d0,  0x01010194,  0x010101de,
             0x010101df,  0x010101e0
    };

    /**
     * Has 23 entries. The 13 beginning with 0x0101 run from 0x01010002 to 0x0101026f, before the
     * ten beginning with 0x7f01.
     */
    public static final int[] styleableIdsD4 = {
             0x01010002,  0x0101000e,  0x010100d0,  0x01010106,
             0x01010194,  0x010101de,  0x010101df,  0x010101e1,
             0x010101e2,  0x010101e3,  0x010101e4,  0x010101e5,
             0x0101026f,  0x7f010010,  0x7f010024,  0x7f010026,
             0x7f010037,  0x7f010121,  0x7f010224,  0x7f010225,
             0x7f01035a,  0x7f0103ea,  0x7f0104cf
    };

    public static final int[] styleableIdsE4 = {
             0x010100ae,  0x0101012c,  0x0101012d,  0x0101012e,
             0x0101012f,  0x01010130,  0x01010131,  0x7f01039d,
             0x7f010426
    };

    public static final int[] styleableIdsF4 = {
             0x7f010317,  0x7f010318,  0x7f010319,  0x7f01031a,
             0x7f01031b,  0x7f01031c
    };

    public static final int[] styleableIdsG4 = {
             0x7f01003a,  0x7f01003b,  0x7f01017a,  0x7f010344,
             0x7f010346,  0x7f010376,  0x7f0103ac,  0x7f0103ad,
             0x7f0103ae,  0x7f0104e2
    };

    public static final int[] styleableIdsH4 = {
             0x7f01035c,  0x7f01035f
    };

    public static final int[] styleableIdsI4 = {
             0x7f01003e,  0x7f010145,  0x7f010273,  0x7f01031d,
             0x7f010345,  0x7f0103ee
    };

    public static final int[] styleableIdsJ4 = {
             0x7f010157,  0x7f010274
    };

    public static final int[] styleableIdsK4 = {
             0x7f01045e,  0x7f01045f,  0x7f010460
    };

    public static final int[] styleableIdsL4 = {
             0x01010155,  0x01010159,  0x010101a5,  0x7f0102d4,
             0x7f0103dc
    };

    public static final int[] styleableIdsM4 = {
             0x7f010055,  0x7f010190,  0x7f010240,  0x7f010241,
             0x7f010246,  0x7f010247,  0x7f01024b,  0x7f01024c,
             0x7f01024d,  0x7f010259,  0x7f01025a,  0x7f01025b,
             0x7f01026e,  0x7f01030c
    };

    public static final int[] styleableIdsN4 = {
             0x7f01020a,  0x7f010249,  0x7f01030e,  0x7f010367,
             0x7f01036d
    };

    /**
     * Has 35 entries. It opens with 0x010100b3, the same value held alone by styleableIdsB.
     */
    public static final int[] styleableIdsO4 = {
             0x010100b3,  0x010100d4,  0x010100dd,  0x0101011f,
             0x7f010072,  0x7f01016e,  0x7f01016f,  0x7f010185,
             0x7f010190,  0x7f01020a,  0x7f010241,  0x7f010243,
             0x7f010245,  0x7f010246,  0x7f010247,  0x7f010248,
             0x7f01024d,  0x7f01024e,  0x7f01024f,  0x7f010250,
             0x7f010251,  0x7f010252,  0x7f010253,  0x7f010254,
             0x7f010258,  0x7f01025b,  0x7f01025c,  0x7f01030c,
             0x7f0103dc,  0x7f0103e4,  0x7f010427,  0x7f010428,
             0x7f010429,  0x7f01042a,  0x7f0104d0
    };

    public static final int[] styleableIdsW4 = {
             0x7f0100d6,  0x7f01045c
    };

    public static final int[] styleableIdsX4 = {
             0x7f010044,  0x7f010177,  0x7f010178,  0x7f010179,
             0x7f0102bd,  0x7f010302,  0x7f010309,  0x7f01034a,
             0x7f010354,  0x7f010361,  0x7f0103c4,  0x7f01040a,
             0x7f01040b,  0x7f01040c,  0x7f01040d,  0x7f01040e,
             0x7f0104d1,  0x7f0104d2,  0x7f0104d3
    };

    public static final int[] styleableIdsY4 = {
             0x01010176,  0x010102c9,  0x7f010364
    };

    public static final int[] styleableIdsZ4 = {
             0x7f010418
    };

    public static final int[] styleableIdsA5 = {
             0x010100dc,  0x0101031f,  0x7f01029d,  0x7f010345,
             0x7f0104f8
    };

    public static final int[] styleableIdsB5 = {
             0x7f0102f4
    };

    public static final int[] styleableIdsD5 = {
             0x7f010314,  0x7f0104f0
    };

    public static final int[] styleableIdsE5 = {
             0x7f010366,  0x7f01036c
    };

    public static final int[] styleableIdsF5 = {
             0x010100c4,  0x010100eb,  0x010100f1,  0x7f0101c9,
             0x7f0101ca,  0x7f0101cb,  0x7f0101cc,  0x7f0101cd,
             0x7f010275,  0x7f0103c2,  0x7f010401,  0x7f010410
    };

    public static final int[] styleableIdsG5 = {
             0x7f01023a
    };

    public static final int[] styleableIdsI5 = {
             0x7f010068
    };

    /**
     * Has 17 entries. Four begin with 0x0101 and come first, ending at 0x01010264.
     */
    public static final int[] styleableIdsK5 = {
             0x010100da,  0x0101011f,  0x01010220,  0x01010264,
             0x7f0100db,  0x7f010118,  0x7f010159,  0x7f010205,
             0x7f010226,  0x7f010272,  0x7f0103af,  0x7f0103b0,
             0x7f0103ce,  0x7f0103cf,  0x7f01042b,  0x7f010434,
             0x7f0104f9
    };

    public static final int[] styleableIdsL5 = {
             0x7f010133,  0x7f010134,  0x7f010135,  0x7f010136,
             0x7f010137,  0x7f010139,  0x7f01013a,  0x7f01013b,
             0x7f01013c,  0x7f01013d
    };

    public static final int[] styleableIdsW5 = {
             0x7f010128,  0x7f010129,  0x7f01012a,  0x7f01012b,
             0x7f01012c,  0x7f01012d,  0x7f01012e,  0x7f0103dc,
             0x7f0103e4,  0x7f010424,  0x7f010425
    };

    /**
     * Has 22 entries. Five begin with 0x0101, from 0x0101000e to 0x010102df, and the 0x7f01 run
     * ends at 0x7f0104dc.
     */
    public static final int[] styleableIdsX5 = {
             0x0101000e,  0x01010024,  0x01010146,  0x010102de,
             0x010102df,  0x7f010208,  0x7f010209,  0x7f01026c,
             0x7f01026d,  0x7f0104a4,  0x7f0104a5,  0x7f0104a9,
             0x7f0104aa,  0x7f0104ab,  0x7f0104af,  0x7f0104b0,
             0x7f0104b1,  0x7f0104b5,  0x7f0104d5,  0x7f0104d6,
             0x7f0104d7,  0x7f0104dc
    };

    public static final int[] styleableIdsY5 = {
             0x7f0103fd,  0x7f0103fe,  0x7f0103ff
    };

    public static final int[] styleableIdsZ5 = {
             0x0101011f,  0x7f010025,  0x7f01003c,  0x7f010052,
             0x7f010055,  0x7f010056,  0x7f010190,  0x7f010303,
             0x7f0103dc,  0x7f0103e4
    };

    public static final int[] styleableIdsK5Upper = {
             0x010100b2,  0x01010176,  0x0101017b,  0x01010262,
             0x7f01038d
    };

    public static final int[] styleableIdsL5Upper = {
             0x010100d0,  0x7f01011f
    };

    /**
     * Same content and order as styleableIdsH, but a different array object. Changing an entry of
     * one never changes the other.
     */
    public static final int[] styleableIdsM5 = {
             0x0101011c,  0x01010194,  0x01010195,  0x01010196,
             0x0101030c,  0x0101030d
    };

    /**
     * Has one entry, 0x01010199, which also appears in styleableIdsI and styleableIdsJ.
     */
    public static final int[] styleableIdsN5 = {
             0x01010199
    };

    public static final int[] styleableIdsO5 = {
             0x7f01015a
    };

    public static final int[] styleableIdsP5 = {
             0x01010124,  0x01010125,  0x01010142,  0x7f0103f0,
             0x7f010409,  0x7f010438,  0x7f010439,  0x7f01043d,
             0x7f0104ac,  0x7f0104ad,  0x7f0104ae,  0x7f0104d4,
             0x7f0104de,  0x7f0104df
    };

    public static final int[] styleableIdsQ5 = {
             0x7f0104ee
    };

    public static final int[] styleableIdsS5 = {
             0x01010002,  0x010100f2,  0x0101014f
    };

    /**
     * Has 26 entries. The first 22 are the unbroken run 0x7f010440 to 0x7f010455 (0x455 - 0x440 +
     * 1 = 22), followed by 0x7f010457, 0x7f010459, 0x7f01045a and 0x7f01045b.
     */
    public static final int[] styleableIdsT5 = {
             0x7f010440,  0x7f010441,  0x7f010442,  0x7f010443,
             0x7f010444,  0x7f010445,  0x7f010446,  0x7f010447,
             0x7f010448,  0x7f010449,  0x7f01044a,  0x7f01044b,
             0x7f01044c,  0x7f01044d,  0x7f01044e,  0x7f01044f,
             0x7f010450,  0x7f010451,  0x7f010452,  0x7f010453,
             0x7f010454,  0x7f010455,  0x7f010457,  0x7f010459,
             0x7f01045a,  0x7f01045b
    };

    /**
     * Has 16 entries. The twelve beginning with 0x0101 come first, and the last four are the same
     * four 0x7f01 values held by styleableIdsU.
     */
    public static final int[] styleableIdsU5 = {
             0x01010095,  0x01010096,  0x01010097,  0x01010098,
             0x0101009a,  0x0101009b,  0x01010161,  0x01010162,
             0x01010163,  0x01010164,  0x010103ac,  0x01010585,
             0x7f0101f4,  0x7f0101fd,  0x7f010461,  0x7f010498
    };

    public static final int[] styleableIdsI6 = {
             0x7f010493
    };

    /**
     * Has 67 entries: seven beginning with 0x0101, then 60 beginning with 0x7f01, ending at
     * 0x7f010433.
     */
    public static final int[] styleableIdsK6 = {
             0x0101000e,  0x0101009a,  0x0101011f,  0x0101013f,
             0x01010150,  0x01010157,  0x0101015a,  0x7f010077,
             0x7f010078,  0x7f010079,  0x7f01007a,  0x7f01007b,
             0x7f01007c,  0x7f01007d,  0x7f01007e,  0x7f01007f,
             0x7f010080,  0x7f010081,  0x7f01013e,  0x7f01013f,
             0x7f010140,  0x7f010141,  0x7f010142,  0x7f010143,
             0x7f010198,  0x7f010199,  0x7f01019a,  0x7f01019b,
             0x7f01019c,  0x7f01019d,  0x7f0101a5,  0x7f0101a6,
             0x7f0101a7,  0x7f0101a8,  0x7f0101a9,  0x7f0101ab,
             0x7f0101ac,  0x7f0101b0,  0x7f01020c,  0x7f01020d,
             0x7f01020e,  0x7f01020f,  0x7f010214,  0x7f010215,
             0x7f010216,  0x7f010217,  0x7f010371,  0x7f010372,
             0x7f010373,  0x7f010374,  0x7f010375,  0x7f010381,
             0x7f010382,  0x7f010383,  0x7f01039a,  0x7f01039b,
             0x7f01039c,  0x7f0103dc,  0x7f0103e4,  0x7f010413,
             0x7f010414,  0x7f010415,  0x7f010416,  0x7f010417,
             0x7f010431,  0x7f010432,  0x7f010433
    };

    public static final int[] styleableIdsY7 = {
             0x01010034,  0x7f01019e,  0x7f01019f
    };

    /**
     * Has 30 entries. Its first two, 0x010100af and 0x01010140, are the only ones beginning with
     * 0x0101.
     */
    public static final int[] styleableIdsC7 = {
             0x010100af,  0x01010140,  0x7f010089,  0x7f0100e3,
             0x7f0100e4,  0x7f010122,  0x7f010123,  0x7f010124,
             0x7f010125,  0x7f010126,  0x7f010127,  0x7f0102d0,
             0x7f0102d2,  0x7f010304,  0x7f01030c,  0x7f01034d,
             0x7f01034e,  0x7f01038d,  0x7f01042c,  0x7f01042e,
             0x7f01042f,  0x7f0104b8,  0x7f0104bc,  0x7f0104bd,
             0x7f0104be,  0x7f0104bf,  0x7f0104c0,  0x7f0104c1,
             0x7f0104c3,  0x7f0104c4
    };

    public static final int[] styleableIdsD7 = {
             0x01010034,  0x01010098,  0x010100d5,  0x010100f6,
             0x0101013f,  0x01010140,  0x0101014f,  0x7f010055
    };

    public static final int[] styleableIdsE7 = {
             0x01010320,  0x01010321,  0x01010322,  0x01010323,
             0x01010324,  0x01010325,  0x01010326,  0x01010327,
             0x01010328,  0x010103fa,  0x01010440,  0x7f0104e0
    };

    public static final int[] styleableIdsF7 = {
             0x010100d0,  0x7f01004b,  0x7f01011b,  0x7f01011c,
             0x7f01018a,  0x7f010274,  0x7f010342,  0x7f010376,
             0x7f010411,  0x7f0104e1,  0x7f0104e3
    };

    public static final int[] styleableIdsG7 = {
             0x7f01011f,  0x7f0103bc,  0x7f0103bd,  0x7f0103be,
             0x7f0103bf
    };

    public static final int[] styleableIdsH7 = {
             0x01010000,  0x010100da,  0x7f010368,  0x7f01036b,
             0x7f0104a2
    };

    public static final int[] styleableIdsI7 = {
             0x010100d4,  0x7f010055,  0x7f010056
    };

    /**
     * Has one entry, 0x010100c4, which is also the first entry of styleableIdsN1, styleableIdsO1,
     * styleableIdsQ1 and styleableIdsK2.
     */
    public static final int[] styleableIdsJ7 = {
             0x010100c4
    };

    /**
     * Has three entries, all beginning with 0x0101. Like every array in the class, they are in
     * ascending order.
     */
    public static final int[] styleableIdsK7 = {
             0x010100d0,  0x010100f2,  0x010100f3
    };
}
