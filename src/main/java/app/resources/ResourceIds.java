/*
 * Holds fixed integer tables: a run of int constants that the Javadoc below describes as
 * positions, and a set of int arrays of numeric ids. The class has no methods and no state beyond
 * these static fields. A caller reads an id by indexing one of the arrays with one of the position
 * constants, so a constant means something only next to the array it is paired with. The two must
 * be kept in step when either changes. The constants are compile-time values, while the arrays are
 * built once when the class is initialised.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed; all members are static, so an instance would hold
 * nothing of its own.
 */
public final class ResourceIds {
    /**
     * Attribute indexes into the styleable attribute arrays declared below.
     */
    public static final int RESOURCE_ID_1 = 5;
    /**
     * 30 is a valid position only in an array with at least 31 entries. STYLEABLE_1, for example,
     * has 29 entries (positions 0 to 28), so reading it at 30 would throw
     * ArrayIndexOutOfBoundsException rather than yield a default.
     */
    public static final int RESOURCE_ID_2 = 30;
    /**
     * Each of these fields is a static final int with a literal initializer, so it is a
     * compile-time constant. javac copies the value into every class that reads it, so a changed
     * value reaches a caller only after that caller is recompiled. The same property lets the
     * constants serve as switch case labels.
     */
    public static final int RESOURCE_ID_3 = 6;
    /**
     * Zero is the first position, so it is in range for every array below except STYLEABLE_4,
     * which is empty.
     */
    public static final int RESOURCE_ID_4 = 0;
    public static final int RESOURCE_ID_5 = 9;
    /**
     * RESOURCE_ID_3 also holds 6, as do other constants here. Each constant is a position in its
     * own array, so equal numbers do not mean equal entries, and replacing one constant with
     * another of the same value is not a safe substitution unless both target the same array.
     */
    public static final int RESOURCE_ID_6 = 6;
    /**
     * RESOURCE_ID_2, _7, _12, _18 and _24 step 30, 31, 32, 33, 34, with other runs interleaved
     * between them. Constants next to each other in the list are therefore not next to each other
     * in any array, and changing one value shifts none of the others.
     */
    public static final int RESOURCE_ID_7 = 31;
    public static final int RESOURCE_ID_8 = 7;
    public static final int RESOURCE_ID_9 = 1;
    public static final int RESOURCE_ID_10 = 10;
    public static final int RESOURCE_ID_11 = 0;
    public static final int RESOURCE_ID_12 = 32;
    /**
     * No constant in this list is below zero, which matches the lowest array position. A value
     * read through any of them is always a real array element, never a negative sentinel.
     */
    public static final int RESOURCE_ID_13 = 0;
    public static final int RESOURCE_ID_14 = 8;
    public static final int RESOURCE_ID_15 = 2;
    public static final int RESOURCE_ID_16 = 11;
    public static final int RESOURCE_ID_17 = 1;
    public static final int RESOURCE_ID_18 = 33;
    public static final int RESOURCE_ID_19 = 1;
    public static final int RESOURCE_ID_20 = 9;
    public static final int RESOURCE_ID_21 = 3;
    public static final int RESOURCE_ID_22 = 12;
    /**
     * Several runs restart at 0, 1, 2 in this part of the list. Each small value is in range for
     * many short arrays here: 2, for example, fits any array of length 3 or more, such as
     * STYLEABLE_126 with its three entries.
     */
    public static final int RESOURCE_ID_23 = 2;
    public static final int RESOURCE_ID_24 = 34;
    public static final int RESOURCE_ID_25 = 2;
    public static final int RESOURCE_ID_26 = 4;
    public static final int RESOURCE_ID_27 = 13;
    public static final int RESOURCE_ID_28 = 35;
    public static final int RESOURCE_ID_29 = 0;
    public static final int RESOURCE_ID_30 = 5;
    public static final int RESOURCE_ID_31 = 14;
    public static final int RESOURCE_ID_32 = 0;
    public static final int RESOURCE_ID_33 = 36;
    public static final int RESOURCE_ID_34 = 1;
    public static final int RESOURCE_ID_35 = 6;
    public static final int RESOURCE_ID_36 = 15;
    public static final int RESOURCE_ID_37 = 1;
    public static final int RESOURCE_ID_38 = 37;
    public static final int RESOURCE_ID_39 = 2;
    public static final int RESOURCE_ID_40 = 7;
    public static final int RESOURCE_ID_41 = 16;
    public static final int RESOURCE_ID_42 = 2;
    public static final int RESOURCE_ID_43 = 39;
    public static final int RESOURCE_ID_44 = 3;
    public static final int RESOURCE_ID_45 = 8;
    public static final int RESOURCE_ID_46 = 17;
    public static final int RESOURCE_ID_47 = 3;
    public static final int RESOURCE_ID_48 = 40;
    public static final int RESOURCE_ID_49 = 4;
    /**
     * RESOURCE_ID_50 is 0 and the next constant is 9. Values are not sorted in the list, so
     * finding the largest position a given array must support means scanning the constants, not
     * reading the last one.
     */
    public static final int RESOURCE_ID_50 = 0;
    public static final int RESOURCE_ID_51 = 9;
    public static final int RESOURCE_ID_52 = 18;
    public static final int RESOURCE_ID_53 = 4;
    public static final int RESOURCE_ID_54 = 41;
    public static final int RESOURCE_ID_55 = 5;
    public static final int RESOURCE_ID_56 = 10;
    public static final int RESOURCE_ID_57 = 19;
    public static final int RESOURCE_ID_58 = 5;
    public static final int RESOURCE_ID_59 = 6;
    public static final int RESOURCE_ID_60 = 11;
    public static final int RESOURCE_ID_61 = 20;
    public static final int RESOURCE_ID_62 = 6;
    /**
     * 0 again, one of many zeros in the list. Each zero reads the first, smallest-valued entry of
     * its array, because the arrays list their ids in ascending order.
     */
    public static final int RESOURCE_ID_63 = 0;
    public static final int RESOURCE_ID_64 = 7;
    public static final int RESOURCE_ID_65 = 12;
    public static final int RESOURCE_ID_66 = 21;
    public static final int RESOURCE_ID_67 = 7;
    public static final int RESOURCE_ID_68 = 1;
    public static final int RESOURCE_ID_69 = 8;
    public static final int RESOURCE_ID_70 = 13;
    public static final int RESOURCE_ID_71 = 22;
    public static final int RESOURCE_ID_72 = 8;
    public static final int RESOURCE_ID_73 = 2;
    public static final int RESOURCE_ID_74 = 9;
    public static final int RESOURCE_ID_75 = 14;
    public static final int RESOURCE_ID_76 = 23;
    public static final int RESOURCE_ID_77 = 9;
    public static final int RESOURCE_ID_78 = 3;
    /**
     * Small values such as this 0 are the only ones that fit the one-element arrays (STYLEABLE_2,
     * _3, _24 and others). Any larger position on those arrays would be out of bounds.
     */
    public static final int RESOURCE_ID_79 = 0;
    public static final int RESOURCE_ID_80 = 15;
    public static final int RESOURCE_ID_81 = 24;
    public static final int RESOURCE_ID_82 = 10;
    public static final int RESOURCE_ID_83 = 4;
    public static final int RESOURCE_ID_84 = 0;
    public static final int RESOURCE_ID_85 = 16;
    public static final int RESOURCE_ID_86 = 25;
    public static final int RESOURCE_ID_87 = 11;
    public static final int RESOURCE_ID_88 = 5;
    public static final int RESOURCE_ID_89 = 1;
    public static final int RESOURCE_ID_90 = 17;
    public static final int RESOURCE_ID_91 = 26;
    public static final int RESOURCE_ID_92 = 6;
    public static final int RESOURCE_ID_93 = 2;
    public static final int RESOURCE_ID_94 = 0;
    public static final int RESOURCE_ID_95 = 18;
    public static final int RESOURCE_ID_96 = 27;
    public static final int RESOURCE_ID_97 = 3;
    public static final int RESOURCE_ID_98 = 1;
    public static final int RESOURCE_ID_99 = 19;
    public static final int RESOURCE_ID_100 = 28;
    public static final int RESOURCE_ID_101 = 3;
    public static final int RESOURCE_ID_102 = 4;
    public static final int RESOURCE_ID_103 = 2;
    public static final int RESOURCE_ID_104 = 20;
    public static final int RESOURCE_ID_105 = 29;
    /**
     * Positions in the twenties and thirties, like RESOURCE_ID_105 = 29, need arrays of at least
     * 30 entries. STYLEABLE_120 has exactly 30, so 29 is its last entry there.
     */
    public static final int RESOURCE_ID_106 = 0;
    public static final int RESOURCE_ID_107 = 5;
    public static final int RESOURCE_ID_108 = 3;
    public static final int RESOURCE_ID_109 = 21;
    public static final int RESOURCE_ID_110 = 30;
    public static final int RESOURCE_ID_111 = 0;
    public static final int RESOURCE_ID_112 = 1;
    public static final int RESOURCE_ID_113 = 0;
    public static final int RESOURCE_ID_114 = 6;
    public static final int RESOURCE_ID_115 = 4;
    public static final int RESOURCE_ID_116 = 22;
    public static final int RESOURCE_ID_117 = 31;
    public static final int RESOURCE_ID_118 = 1;
    public static final int RESOURCE_ID_119 = 10;
    public static final int RESOURCE_ID_120 = 5;
    public static final int RESOURCE_ID_121 = 23;
    public static final int RESOURCE_ID_122 = 32;
    public static final int RESOURCE_ID_123 = 2;
    public static final int RESOURCE_ID_124 = 0;
    public static final int RESOURCE_ID_125 = 0;
    public static final int RESOURCE_ID_126 = 11;
    public static final int RESOURCE_ID_127 = 6;
    public static final int RESOURCE_ID_128 = 24;
    public static final int RESOURCE_ID_129 = 33;
    public static final int RESOURCE_ID_130 = 3;
    public static final int RESOURCE_ID_131 = 1;
    public static final int RESOURCE_ID_132 = 1;
    public static final int RESOURCE_ID_133 = 7;
    public static final int RESOURCE_ID_134 = 25;
    public static final int RESOURCE_ID_135 = 34;
    public static final int RESOURCE_ID_136 = 4;
    public static final int RESOURCE_ID_137 = 2;
    public static final int RESOURCE_ID_138 = 2;
    public static final int RESOURCE_ID_139 = 0;
    public static final int RESOURCE_ID_140 = 8;
    public static final int RESOURCE_ID_141 = 35;
    public static final int RESOURCE_ID_142 = 5;
    public static final int RESOURCE_ID_143 = 3;
    public static final int RESOURCE_ID_144 = 1;
    public static final int RESOURCE_ID_145 = 9;
    public static final int RESOURCE_ID_146 = 0;
    public static final int RESOURCE_ID_147 = 36;
    /**
     * The later part of the list keeps several interleaved counters. One climbs through 36, 37, 38
     * and onward into the forties, so these high positions fit only the longer arrays, such as
     * STYLEABLE_26 (42 entries, positions 0 to 41).
     */
    public static final int RESOURCE_ID_148 = 6;
    public static final int RESOURCE_ID_149 = 4;
    public static final int RESOURCE_ID_150 = 1;
    public static final int RESOURCE_ID_151 = 37;
    public static final int RESOURCE_ID_152 = 7;
    public static final int RESOURCE_ID_153 = 0;
    public static final int RESOURCE_ID_154 = 5;
    public static final int RESOURCE_ID_155 = 0;
    public static final int RESOURCE_ID_156 = 2;
    public static final int RESOURCE_ID_157 = 38;
    public static final int RESOURCE_ID_158 = 8;
    public static final int RESOURCE_ID_159 = 1;
    public static final int RESOURCE_ID_160 = 6;
    public static final int RESOURCE_ID_161 = 1;
    public static final int RESOURCE_ID_162 = 3;
    public static final int RESOURCE_ID_163 = 39;
    public static final int RESOURCE_ID_164 = 9;
    public static final int RESOURCE_ID_165 = 7;
    public static final int RESOURCE_ID_166 = 4;
    public static final int RESOURCE_ID_167 = 40;
    public static final int RESOURCE_ID_168 = 10;
    public static final int RESOURCE_ID_169 = 8;
    public static final int RESOURCE_ID_170 = 0;
    public static final int RESOURCE_ID_171 = 0;
    public static final int RESOURCE_ID_172 = 5;
    public static final int RESOURCE_ID_173 = 41;
    public static final int RESOURCE_ID_174 = 11;
    public static final int RESOURCE_ID_175 = 9;
    public static final int RESOURCE_ID_176 = 1;
    public static final int RESOURCE_ID_177 = 1;
    public static final int RESOURCE_ID_178 = 6;
    public static final int RESOURCE_ID_179 = 42;
    public static final int RESOURCE_ID_180 = 12;
    public static final int RESOURCE_ID_181 = 10;
    public static final int RESOURCE_ID_182 = 2;
    public static final int RESOURCE_ID_183 = 7;
    public static final int RESOURCE_ID_184 = 43;
    public static final int RESOURCE_ID_185 = 13;
    public static final int RESOURCE_ID_186 = 11;
    public static final int RESOURCE_ID_187 = 0;
    public static final int RESOURCE_ID_188 = 3;
    public static final int RESOURCE_ID_189 = 8;
    public static final int RESOURCE_ID_190 = 44;
    public static final int RESOURCE_ID_191 = 14;
    public static final int RESOURCE_ID_192 = 12;
    /**
     * Values in the 40s here exceed the length of all but a few arrays. A position of 45 needs at
     * least 46 entries, which STYLEABLE_18, STYLEABLE_35, STYLEABLE_38, STYLEABLE_60 and
     * STYLEABLE_118 provide.
     */
    public static final int RESOURCE_ID_193 = 1;
    public static final int RESOURCE_ID_194 = 4;
    public static final int RESOURCE_ID_195 = 9;
    public static final int RESOURCE_ID_196 = 45;
    public static final int RESOURCE_ID_197 = 15;
    public static final int RESOURCE_ID_198 = 13;
    public static final int RESOURCE_ID_199 = 2;
    public static final int RESOURCE_ID_200 = 5;
    public static final int RESOURCE_ID_201 = 10;
    public static final int RESOURCE_ID_202 = 46;
    public static final int RESOURCE_ID_203 = 16;
    public static final int RESOURCE_ID_204 = 14;
    public static final int RESOURCE_ID_205 = 6;
    public static final int RESOURCE_ID_206 = 12;
    public static final int RESOURCE_ID_207 = 47;
    public static final int RESOURCE_ID_208 = 0;
    public static final int RESOURCE_ID_209 = 17;
    public static final int RESOURCE_ID_210 = 15;
    public static final int RESOURCE_ID_211 = 0;
    public static final int RESOURCE_ID_212 = 7;
    public static final int RESOURCE_ID_213 = 14;
    public static final int RESOURCE_ID_214 = 48;
    public static final int RESOURCE_ID_215 = 1;
    public static final int RESOURCE_ID_216 = 18;
    public static final int RESOURCE_ID_217 = 16;
    public static final int RESOURCE_ID_218 = 1;
    public static final int RESOURCE_ID_219 = 49;
    public static final int RESOURCE_ID_220 = 19;
    public static final int RESOURCE_ID_221 = 19;
    public static final int RESOURCE_ID_222 = 2;
    public static final int RESOURCE_ID_223 = 0;
    public static final int RESOURCE_ID_224 = 50;
    public static final int RESOURCE_ID_225 = 20;
    public static final int RESOURCE_ID_226 = 20;
    public static final int RESOURCE_ID_227 = 51;
    public static final int RESOURCE_ID_228 = 21;
    public static final int RESOURCE_ID_229 = 0;
    public static final int RESOURCE_ID_230 = 0;
    public static final int RESOURCE_ID_231 = 52;
    public static final int RESOURCE_ID_232 = 22;
    public static final int RESOURCE_ID_233 = 1;
    public static final int RESOURCE_ID_234 = 0;
    public static final int RESOURCE_ID_235 = 0;
    public static final int RESOURCE_ID_236 = 1;
    /**
     * The counter that reached 52 two constants earlier continues at 55, so positions 53 and 54
     * are not named by any constant in this run.
     */
    public static final int RESOURCE_ID_237 = 55;
    public static final int RESOURCE_ID_238 = 23;
    public static final int RESOURCE_ID_239 = 1;
    public static final int RESOURCE_ID_240 = 2;
    public static final int RESOURCE_ID_241 = 56;
    public static final int RESOURCE_ID_242 = 24;
    public static final int RESOURCE_ID_243 = 2;
    public static final int RESOURCE_ID_244 = 3;
    public static final int RESOURCE_ID_245 = 57;
    public static final int RESOURCE_ID_246 = 0;
    public static final int RESOURCE_ID_247 = 25;
    public static final int RESOURCE_ID_248 = 0;
    public static final int RESOURCE_ID_249 = 4;
    public static final int RESOURCE_ID_250 = 58;
    public static final int RESOURCE_ID_251 = 1;
    public static final int RESOURCE_ID_252 = 26;
    public static final int RESOURCE_ID_253 = 1;
    public static final int RESOURCE_ID_254 = 0;
    public static final int RESOURCE_ID_255 = 5;
    public static final int RESOURCE_ID_256 = 59;
    public static final int RESOURCE_ID_257 = 2;
    public static final int RESOURCE_ID_258 = 27;
    public static final int RESOURCE_ID_259 = 0;
    public static final int RESOURCE_ID_260 = 2;
    public static final int RESOURCE_ID_261 = 1;
    public static final int RESOURCE_ID_262 = 6;
    public static final int RESOURCE_ID_263 = 60;
    public static final int RESOURCE_ID_264 = 3;
    public static final int RESOURCE_ID_265 = 28;
    public static final int RESOURCE_ID_266 = 1;
    public static final int RESOURCE_ID_267 = 3;
    public static final int RESOURCE_ID_268 = 2;
    public static final int RESOURCE_ID_269 = 7;
    public static final int RESOURCE_ID_270 = 61;
    public static final int RESOURCE_ID_271 = 4;
    public static final int RESOURCE_ID_272 = 29;
    public static final int RESOURCE_ID_273 = 4;
    public static final int RESOURCE_ID_274 = 8;
    /**
     * 62 is the largest position in the list, so it fits only arrays with 63 or more entries.
     * STYLEABLE_118 has exactly 63 (positions 0 to 62), making 62 its last entry, while
     * STYLEABLE_18 (125) and STYLEABLE_35 (110) also cover it.
     */
    public static final int RESOURCE_ID_275 = 62;

    /**
     * Twenty-nine ids, positions 0 to 28. The values run in ascending order, so inserting one in
     * the middle moves every later entry up a place. Any constant that pointed at a moved entry
     * would then silently read its neighbour.
     */
    public static final int[] STYLEABLE_1 = new int[]{
            2130903101, 2130903108, 2130903109, 2130903276, 2130903277,
            2130903278, 2130903279, 2130903280, 2130903281, 2130903319,
            2130903336, 2130903337, 2130903369, 2130903454, 2130903461,
            2130903467, 2130903468, 2130903471, 2130903484, 2130903503,
            2130903622, 2130903704, 2130903748, 2130903755, 2130903756,
            2130903840, 2130903843, 2130903933, 2130903943
    };

    /**
     * One element, so only position 0 is valid. The same id also opens STYLEABLE_40 and
     * STYLEABLE_62, where it is likewise at position 0.
     */
    public static final int[] STYLEABLE_2 = new int[]{
            16842931
    };

    /**
     * Single entry at position 0. The same id also appears in STYLEABLE_25 at position 0 and in
     * STYLEABLE_121 at position 3, so its position depends on which array is read.
     */
    public static final int[] STYLEABLE_3 = new int[]{
            16843071
    };

    /**
     * An array of length 0, not null: a loop over it runs zero times and length is 0. Indexing it
     * at any position, 0 included, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_4 = new int[]{
    };

    /**
     * Five of these six ids also appear in STYLEABLE_1, but at different positions. 2130903454
     * sits at position 3 here, after 2130903101, 2130903108 and 2130903223, yet at position 13 in
     * STYLEABLE_1. A position constant written for one array cannot be reused on the other.
     */
    public static final int[] STYLEABLE_5 = new int[]{
            2130903101, 2130903108, 2130903223, 2130903454, 2130903843, 2130903943
    };

    public static final int[] STYLEABLE_6 = new int[]{
            2130903389, 2130903490
    };

    public static final int[] STYLEABLE_7 = new int[]{
            16842994, 2130903161, 2130903162, 2130903611, 2130903612,
            2130903700, 2130903801, 2130903803
    };

    /**
     * Holds the same six ids in the same order as STYLEABLE_109, but the two fields are separate
     * array objects. Arrays.equals on them returns true while == returns false, and changing an
     * element of one does not change the other.
     */
    public static final int[] STYLEABLE_8 = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16843161 is at position 1 here but at position 0 in STYLEABLE_10 and in STYLEABLE_110,
     * because 16842960 precedes it in ascending order only in this array.
     */
    public static final int[] STYLEABLE_9 = new int[]{
            16842960, 16843161
    };

    public static final int[] STYLEABLE_10 = new int[]{
            16843161, 16843849, 16843850, 16843851
    };

    public static final int[] STYLEABLE_11 = new int[]{
            16842964, 16843919, 16844096, 2130903369, 2130903390, 2130903601,
            2130903602, 2130903833
    };

    public static final int[] STYLEABLE_12 = new int[]{
            2130903827, 2130903828, 2130903830, 2130903831
    };

    public static final int[] STYLEABLE_13 = new int[]{
            2130903598, 2130903599
    };

    public static final int[] STYLEABLE_14 = new int[]{
            16843033, 2130903816, 2130903931, 2130903932
    };

    public static final int[] STYLEABLE_15 = new int[]{
            16843074, 2130903927, 2130903928, 2130903929
    };

    public static final int[] STYLEABLE_16 = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667
    };

    /**
     * Twenty-one ids, positions 0 to 20. Its first id, 16842804, is also the first id of
     * STYLEABLE_16, STYLEABLE_26, STYLEABLE_77, STYLEABLE_119 and STYLEABLE_121, always at
     * position 0 since it is the smallest value in each.
     */
    public static final int[] STYLEABLE_17 = new int[]{
            16842804, 2130903095, 2130903096, 2130903097, 2130903098,
            2130903099, 2130903345, 2130903348, 2130903349, 2130903352,
            2130903356, 2130903357, 2130903358, 2130903359, 2130903413,
            2130903435, 2130903444, 2130903525, 2130903604, 2130903883,
            2130903911
    };

    /**
     * The longest array here at 125 entries, positions 0 to 124, so every position constant in the
     * list (largest 62) is in range for it. Its two smaller-range ids take positions 0 and 1, so
     * 2130903040 is at position 2.
     */
    public static final int[] STYLEABLE_18 = new int[]{
            16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043,
            2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049,
            2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056,
            2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068,
            2130903069, 2130903070, 2130903074, 2130903078, 2130903079, 2130903080,
            2130903081, 2130903094, 2130903131, 2130903154, 2130903155, 2130903156,
            2130903157, 2130903158, 2130903164, 2130903165, 2130903177, 2130903186,
            2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236,
            2130903237, 2130903244, 2130903245, 2130903252, 2130903291, 2130903332,
            2130903333, 2130903334, 2130903338, 2130903340, 2130903363, 2130903364,
            2130903366, 2130903367, 2130903368, 2130903467, 2130903482, 2130903607,
            2130903608, 2130903609, 2130903610, 2130903613, 2130903614, 2130903615,
            2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621,
            2130903726, 2130903727, 2130903728, 2130903747, 2130903749, 2130903760,
            2130903762, 2130903763, 2130903764, 2130903782, 2130903783, 2130903784,
            2130903785, 2130903813, 2130903814, 2130903850, 2130903894, 2130903896,
            2130903897, 2130903898, 2130903900, 2130903901, 2130903902, 2130903903,
            2130903906, 2130903907, 2130903945, 2130903946, 2130903947, 2130903948,
            2130903976, 2130903985, 2130903986, 2130903987, 2130903988, 2130903989,
            2130903990, 2130903991, 2130903992, 2130903993, 2130903994
    };

    public static final int[] STYLEABLE_19 = new int[]{
            2130903102, 2130903112, 2130903114, 2130903469, 2130903672,
            2130903709, 2130903975
    };

    public static final int[] STYLEABLE_20 = new int[]{
            16843065, 2130903459, 2130903485, 2130903681, 2130903794,
            2130903796, 2130903955, 2130903958, 2130903960
    };

    /**
     * Eleven ids, positions 0 to 10. Its last three, 2130903720, 2130903722 and 2130903723, form
     * the whole of STYLEABLE_54: 2130903720 is position 8 here and position 0 there.
     */
    public static final int[] STYLEABLE_21 = new int[]{
            2130903110, 2130903369, 2130903401, 2130903402, 2130903403,
            2130903404, 2130903405, 2130903462, 2130903720, 2130903722,
            2130903723
    };

    public static final int[] STYLEABLE_22 = new int[]{
            2130903110, 2130903369, 2130903495, 2130903498, 2130903500,
            2130903501, 2130903504, 2130903516, 2130903517, 2130903518,
            2130903524, 2130903679
    };

    public static final int[] STYLEABLE_23 = new int[]{
            16843840, 2130903110, 2130903121, 2130903122, 2130903123,
            2130903124, 2130903125, 2130903127, 2130903128, 2130903129,
            2130903449, 2130903788, 2130903791
    };

    public static final int[] STYLEABLE_24 = new int[]{
            2130903082
    };

    public static final int[] STYLEABLE_25 = new int[]{
            16843071, 16843072, 2130903168, 2130903169, 2130903170,
            2130903172, 2130903173, 2130903174, 2130903282, 2130903283,
            2130903285, 2130903286, 2130903288
    };

    /**
     * Forty-two ids, positions 0 to 41. The first seven are the smaller-range values up to
     * 16843237, so the first larger-range id, 2130903180, is at position 7.
     */
    public static final int[] STYLEABLE_26 = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130903180, 2130903181, 2130903184, 2130903185, 2130903187,
            2130903188, 2130903189, 2130903191, 2130903192, 2130903193, 2130903194,
            2130903195, 2130903196, 2130903197, 2130903202, 2130903203, 2130903204,
            2130903206, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220,
            2130903221, 2130903222, 2130903381, 2130903460, 2130903472, 2130903476,
            2130903771, 2130903788, 2130903791, 2130903798, 2130903908,
            2130903912
    };

    public static final int[] STYLEABLE_27 = new int[]{
            2130903179, 2130903198, 2130903199, 2130903200, 2130903786,
            2130903804, 2130903805
    };

    public static final int[] STYLEABLE_28 = new int[]{
            2130903486, 2130903488, 2130903489
    };

    public static final int[] STYLEABLE_29 = new int[]{
            2130903211, 2130903214
    };

    public static final int[] STYLEABLE_30 = new int[]{
            2130903212, 2130903664, 2130903787
    };

    public static final int[] STYLEABLE_31 = new int[]{
            2130903227, 2130903228, 2130903289, 2130903392, 2130903393,
            2130903394, 2130903395, 2130903396, 2130903397, 2130903398,
            2130903675, 2130903777, 2130903779, 2130903834, 2130903933,
            2130903934, 2130903944
    };

    public static final int[] STYLEABLE_32 = new int[]{
            2130903534, 2130903535
    };

    public static final int[] STYLEABLE_33 = new int[]{
            16843173, 16843551, 2130903083
    };

    public static final int[] STYLEABLE_34 = new int[]{
            16843015, 2130903159, 2130903166, 2130903167
    };

    /**
     * 110 ids, positions 0 to 109. Its 27 smaller-range values occupy positions 0 to 26, so
     * 2130903086 lands at position 27; adding or removing any of those leading values shifts every
     * larger-range position after it.
     */
    public static final int[] STYLEABLE_35 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903086,
            2130903116, 2130903117, 2130903118, 2130903176, 2130903271, 2130903272,
            2130903344, 2130903415, 2130903416, 2130903417, 2130903418, 2130903419,
            2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425,
            2130903426, 2130903427, 2130903429, 2130903430, 2130903431, 2130903432,
            2130903433, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540,
            2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546,
            2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552,
            2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558,
            2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564,
            2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570,
            2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576,
            2130903577, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583,
            2130903584, 2130903585, 2130903586, 2130903694, 2130903695, 2130903734,
            2130903741, 2130903964, 2130903966, 2130903977
    };

    public static final int[] STYLEABLE_36 = new int[]{
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843840, 2130903116, 2130903117, 2130903118,
            2130903176, 2130903268, 2130903271, 2130903272, 2130903415,
            2130903416, 2130903417, 2130903418, 2130903419, 2130903420,
            2130903421, 2130903422, 2130903423, 2130903424, 2130903425,
            2130903426, 2130903427, 2130903429, 2130903430, 2130903431,
            2130903432, 2130903433, 2130903527, 2130903536, 2130903537,
            2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
            2130903543, 2130903544, 2130903545, 2130903546, 2130903547,
            2130903548, 2130903549, 2130903550, 2130903551, 2130903552,
            2130903553, 2130903554, 2130903555, 2130903556, 2130903557,
            2130903558, 2130903559, 2130903560, 2130903561, 2130903562,
            2130903563, 2130903564, 2130903565, 2130903566, 2130903567,
            2130903568, 2130903569, 2130903570, 2130903571, 2130903572,
            2130903573, 2130903574, 2130903575, 2130903576, 2130903577,
            2130903579, 2130903580, 2130903581, 2130903582, 2130903583,
            2130903584, 2130903585, 2130903586, 2130903597
    };

    public static final int[] STYLEABLE_37 = new int[]{
            2130903274, 2130903745
    };

    /**
     * Close to STYLEABLE_35 but with 16843189 and 16843190 inserted after 16843072. That insertion
     * moves 2130903086 from position 27 there to position 29 here, which is why the two arrays
     * cannot share position constants even for ids they have in common.
     */
    public static final int[] STYLEABLE_38 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130903086, 2130903116, 2130903117, 2130903118,
            2130903176, 2130903271, 2130903272, 2130903331, 2130903344, 2130903415,
            2130903416, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421,
            2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427,
            2130903429, 2130903430, 2130903431, 2130903432, 2130903433, 2130903536,
            2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
            2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548,
            2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554,
            2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560,
            2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566,
            2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572,
            2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903579,
            2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585,
            2130903586, 2130903694, 2130903695, 2130903734, 2130903741, 2130903964,
            2130903966
    };

    public static final int[] STYLEABLE_39 = new int[]{
            2130903521, 2130903832
    };

    public static final int[] STYLEABLE_40 = new int[]{
            16842931, 2130903530, 2130903531, 2130903533, 2130903578,
            2130903588, 2130903589
    };

    public static final int[] STYLEABLE_41 = new int[]{
            2130903093, 2130903313, 2130903314, 2130903315, 2130903316,
            2130903317, 2130903318, 2130903320, 2130903321
    };

    public static final int[] STYLEABLE_42 = new int[]{
            2130903091, 2130903092, 2130903115, 2130903230, 2130903355,
            2130903448, 2130903812, 2130903915
    };

    public static final int[] STYLEABLE_43 = new int[]{
            2130903226, 2130903369, 2130903399, 2130903460, 2130903798,
            2130903802
    };

    public static final int[] STYLEABLE_44 = new int[]{
            2130903119, 2130903120
    };

    public static final int[] STYLEABLE_45 = new int[]{
            16842766, 2130903110, 2130903111, 2130903130, 2130903369,
            2130903381, 2130903406, 2130903407, 2130903460, 2130903470,
            2130903674, 2130903754, 2130903771, 2130903788, 2130903791,
            2130903798, 2130903972
    };

    /**
     * One entry, 2130903119, which is also position 0 of STYLEABLE_44. Only position 0 is valid
     * here, while STYLEABLE_44 also has position 1.
     */
    public static final int[] STYLEABLE_46 = new int[]{
            2130903119
    };

    public static final int[] STYLEABLE_47 = new int[]{
            2130903512, 2130903605
    };

    public static final int[] STYLEABLE_48 = new int[]{
            2130903436, 2130903437, 2130903438, 2130903439, 2130903440, 2130903441, 2130903442
    };

    public static final int[] STYLEABLE_49 = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903434, 2130903443,
            2130903444, 2130903445, 2130903971
    };

    public static final int[] STYLEABLE_50 = new int[]{
            16843017, 16843264, 2130903446
    };

    public static final int[] STYLEABLE_51 = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] STYLEABLE_52 = new int[]{
            16843173, 16844052
    };

    public static final int[] STYLEABLE_53 = new int[]{
            2130903085, 2130903148, 2130903290, 2130903310, 2130903718,
            2130903772, 2130903773, 2130903774, 2130903979
    };

    public static final int[] STYLEABLE_54 = new int[]{
            2130903720, 2130903722, 2130903723
    };

    public static final int[] STYLEABLE_55 = new int[]{
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
            2130903312, 2130903447, 2130903694, 2130903696, 2130903964, 2130903966
    };

    /**
     * Twenty ids, positions 0 to 19, sharing its first 16 entries in the same order with
     * STYLEABLE_58. The tails differ: here they are 2130903981 to 2130903984, there 2130903980 to
     * 2130903983, so 2130903981 is position 16 here but position 17 in STYLEABLE_58.
     */
    public static final int[] STYLEABLE_56 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130903312, 2130903447,
            2130903694, 2130903696, 2130903964, 2130903966, 2130903981, 2130903982,
            2130903983, 2130903984
    };

    public static final int[] STYLEABLE_57 = new int[]{
            2130903312, 2130903344, 2130903447, 2130903519, 2130903696,
            2130903734, 2130903736, 2130903737, 2130903738, 2130903739,
            2130903806, 2130903964
    };

    /**
     * Same length, 20, and same first 16 ids as STYLEABLE_56. A position below 16 reads the same
     * id from either array, while a position from 16 to 19 does not.
     */
    public static final int[] STYLEABLE_58 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130903312, 2130903447,
            2130903694, 2130903696, 2130903964, 2130903966, 2130903980, 2130903981,
            2130903982, 2130903983
    };

    public static final int[] STYLEABLE_59 = new int[]{
            2130903447, 2130903696, 2130903697, 2130903698, 2130903711, 2130903713,
            2130903714, 2130903968, 2130903969, 2130903970
    };

    public static final int[] STYLEABLE_60 = new int[]{
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130903116, 2130903117, 2130903118,
            2130903176, 2130903271, 2130903272, 2130903536, 2130903537, 2130903538,
            2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544,
            2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550,
            2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556,
            2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562,
            2130903563, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569,
            2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575,
            2130903576, 2130903577, 2130903579, 2130903580, 2130903581, 2130903582,
            2130903583, 2130903584, 2130903585, 2130903586, 2130903673, 2130903677,
            2130903680, 2130903684
    };

    public static final int[] STYLEABLE_61 = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903337,
            2130903339, 2130903678, 2130903797
    };

    public static final int[] STYLEABLE_62 = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] STYLEABLE_63 = new int[]{
            2130903483, 2130903487
    };

    public static final int[] STYLEABLE_64 = new int[]{
            16843436, 16843437
    };

    public static final int[] STYLEABLE_65 = new int[]{
            2130903103, 2130903104, 2130903105, 2130903106
    };

    public static final int[] STYLEABLE_66 = new int[]{
            2130903641, 2130903642, 2130903643, 2130903644, 2130903645
    };

    /**
     * Single id at position 0. The same value is at position 2 of STYLEABLE_101, after two smaller
     * ids.
     */
    public static final int[] STYLEABLE_67 = new int[]{
            16843296
    };

    public static final int[] STYLEABLE_68 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130903110, 2130903111, 2130903298, 2130903369, 2130903471,
            2130903473, 2130903474, 2130903475, 2130903477, 2130903478,
            2130903771, 2130903788, 2130903791, 2130903835, 2130903836
    };

    public static final int[] STYLEABLE_69 = new int[]{
            2130903178, 2130903786, 2130903805
    };

    public static final int[] STYLEABLE_70 = new int[]{
            16843277, 2130903322, 2130903323, 2130903324, 2130903325,
            2130903708, 2130903761, 2130903995, 2130903996, 2130903997
    };

    public static final int[] STYLEABLE_71 = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130903496, 2130903505,
            2130903506, 2130903513, 2130903514, 2130903518
    };

    public static final int[] STYLEABLE_72 = new int[]{
            16843237, 2130903171, 2130903180, 2130903182, 2130903183, 2130903184,
            2130903771, 2130903788, 2130903791, 2130903829, 2130903835, 2130903836
    };

    /**
     * Identical in content and order to STYLEABLE_74, but a distinct object. 2130903973 is
     * position 1 in both and position 0 of the one-element STYLEABLE_113.
     */
    public static final int[] STYLEABLE_73 = new int[]{
            2130903166, 2130903973
    };

    public static final int[] STYLEABLE_74 = new int[]{
            2130903166, 2130903973
    };

    /**
     * This pair, 2130903788 then 2130903791, also appears side by side in STYLEABLE_23, _26, _45,
     * _68, _72, _89, _103 and _118, always adjacent because no id between them is listed. In
     * STYLEABLE_89 they are positions 21 and 22, its last two.
     */
    public static final int[] STYLEABLE_75 = new int[]{
            2130903788, 2130903791
    };

    /**
     * Shares its last two ids, 16844159 and 2130903604, with STYLEABLE_77, and differs only in the
     * first. Positions 1 and 2 therefore read the same ids from both arrays, while position 0 does
     * not.
     */
    public static final int[] STYLEABLE_76 = new int[]{
            16843958, 16844159, 2130903604
    };

    public static final int[] STYLEABLE_77 = new int[]{
            16842804, 16844159, 2130903604
    };

    public static final int[] STYLEABLE_78 = new int[]{
            2130903213, 2130903520
    };

    public static final int[] STYLEABLE_79 = new int[]{
            2130903703
    };

    public static final int[] STYLEABLE_80 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Twenty-three ids, positions 0 to 22. Thirteen smaller-range values fill positions 0 to 12,
     * so 2130903053 is at position 13.
     */
    public static final int[] STYLEABLE_81 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053,
            2130903071, 2130903073, 2130903084, 2130903275, 2130903477, 2130903478,
            2130903710, 2130903795, 2130903950
    };

    public static final int[] STYLEABLE_82 = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130903753, 2130903838
    };

    public static final int[] STYLEABLE_83 = new int[]{
            2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690
    };

    public static final int[] STYLEABLE_84 = new int[]{
            2130903086, 2130903344, 2130903693, 2130903695, 2130903734, 2130903964
    };

    public static final int[] STYLEABLE_85 = new int[]{
            2130903712, 2130903715
    };

    public static final int[] STYLEABLE_86 = new int[]{
            2130903089, 2130903311, 2130903527, 2130903691, 2130903694, 2130903799
    };

    public static final int[] STYLEABLE_87 = new int[]{
            2130903326, 2130903528
    };

    public static final int[] STYLEABLE_88 = new int[]{
            2130903880, 2130903881, 2130903882
    };

    public static final int[] STYLEABLE_89 = new int[]{
            16842964, 16842973, 16843039, 2130903369, 2130903453, 2130903495, 2130903497,
            2130903499, 2130903500, 2130903501, 2130903502, 2130903505, 2130903506,
            2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903515,
            2130903518, 2130903679, 2130903788, 2130903791
    };

    public static final int[] STYLEABLE_90 = new int[]{
            2130903210, 2130903879
    };

    public static final int[] STYLEABLE_91 = new int[]{
            2130903341, 2130903342, 2130903343, 2130903603, 2130903669, 2130903676,
            2130903699, 2130903706, 2130903716, 2130903951, 2130903952, 2130903953
    };

    public static final int[] STYLEABLE_92 = new int[]{
            16843126, 16843465, 2130903717
    };

    public static final int[] STYLEABLE_93 = new int[]{
            2130903826
    };

    public static final int[] STYLEABLE_94 = new int[]{
            16842972, 16843551, 2130903567, 2130903694, 2130903977
    };

    public static final int[] STYLEABLE_95 = new int[]{
            2130903664
    };

    public static final int[] STYLEABLE_96 = new int[]{
            2130903682, 2130903974
    };

    public static final int[] STYLEABLE_97 = new int[]{
            2130903719, 2130903725
    };

    public static final int[] STYLEABLE_98 = new int[]{
            16842948, 16842987, 16842993, 2130903408, 2130903409, 2130903410, 2130903411,
            2130903412, 2130903529, 2130903770, 2130903811, 2130903817
    };

    public static final int[] STYLEABLE_99 = new int[]{
            2130903491
    };

    public static final int[] STYLEABLE_100 = new int[]{
            2130903126
    };

    public static final int[] STYLEABLE_101 = new int[]{
            16842970, 16843039, 16843296, 16843364, 2130903216, 2130903267, 2130903327,
            2130903450, 2130903479, 2130903526, 2130903757, 2130903758, 2130903780,
            2130903781, 2130903839, 2130903847, 2130903978
    };

    public static final int[] STYLEABLE_102 = new int[]{
            2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903299,
            2130903300, 2130903301, 2130903302, 2130903303
    };

    public static final int[] STYLEABLE_103 = new int[]{
            2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903287,
            2130903288, 2130903788, 2130903791, 2130903835, 2130903836
    };

    public static final int[] STYLEABLE_104 = new int[]{
            16842766, 16842788, 16843078, 16843486, 16843487, 2130903451, 2130903452,
            2130903522, 2130903523, 2130903916, 2130903917, 2130903918, 2130903919,
            2130903920, 2130903924, 2130903925, 2130903926, 2130903930, 2130903955,
            2130903956, 2130903957, 2130903959
    };

    public static final int[] STYLEABLE_105 = new int[]{
            2130903808, 2130903809, 2130903810
    };

    public static final int[] STYLEABLE_106 = new int[]{
            16843039, 2130903072, 2130903087, 2130903107, 2130903110, 2130903111,
            2130903369, 2130903670
    };

    public static final int[] STYLEABLE_107 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130903748
    };

    /**
     * 2130903273 is position 1 here but position 0 of STYLEABLE_124, where no smaller id precedes
     * it.
     */
    public static final int[] STYLEABLE_108 = new int[]{
            16842960, 2130903273
    };

    public static final int[] STYLEABLE_109 = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] STYLEABLE_110 = new int[]{
            16843161
    };

    public static final int[] STYLEABLE_111 = new int[]{
            2130903328
    };

    public static final int[] STYLEABLE_112 = new int[]{
            16843044, 16843045, 16843074, 2130903800, 2130903815, 2130903848,
            2130903849, 2130903851, 2130903921, 2130903922, 2130903923, 2130903954,
            2130903961, 2130903962
    };

    public static final int[] STYLEABLE_113 = new int[]{
            2130903973
    };

    public static final int[] STYLEABLE_114 = new int[]{
            16842754, 16842994, 16843087
    };

    /**
     * Twenty-six ids, positions 0 to 25, rising mostly in steps of one from 2130903852. 2130903875
     * is not in the list, so from 2130903876 on each entry sits one position earlier than counting
     * from the first value would suggest: 2130903876 is at position 23, not 24.
     */
    public static final int[] STYLEABLE_115 = new int[]{
            2130903852, 2130903853, 2130903854, 2130903855, 2130903856, 2130903857,
            2130903858, 2130903859, 2130903860, 2130903861, 2130903862, 2130903863,
            2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869,
            2130903870, 2130903871, 2130903872, 2130903873, 2130903874, 2130903876,
            2130903877, 2130903878
    };

    public static final int[] STYLEABLE_116 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130903435, 2130903444,
            2130903883, 2130903911
    };

    public static final int[] STYLEABLE_117 = new int[]{
            2130903909
    };

    /**
     * Sixty-three ids, positions 0 to 62. The position value 62 used by RESOURCE_ID_275 is exactly
     * the last valid index here, and any value of 63 or more would throw.
     */
    public static final int[] STYLEABLE_118 = new int[]{
            16842766, 16842906, 16843088, 2130903137, 2130903138, 2130903139,
            2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145,
            2130903146, 2130903147, 2130903304, 2130903305, 2130903306, 2130903307,
            2130903308, 2130903309, 2130903373, 2130903374, 2130903375, 2130903376,
            2130903377, 2130903378, 2130903382, 2130903383, 2130903384, 2130903385,
            2130903386, 2130903387, 2130903388, 2130903391, 2130903455, 2130903456,
            2130903457, 2130903458, 2130903463, 2130903464, 2130903465, 2130903466,
            2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903742,
            2130903743, 2130903744, 2130903750, 2130903751, 2130903752, 2130903788,
            2130903791, 2130903821, 2130903822, 2130903823, 2130903824, 2130903825,
            2130903844, 2130903845, 2130903846
    };

    public static final int[] STYLEABLE_119 = new int[]{
            16842804, 2130903379, 2130903380
    };

    public static final int[] STYLEABLE_120 = new int[]{
            16842927, 16843072, 2130903160, 2130903224, 2130903225, 2130903276,
            2130903277, 2130903278, 2130903279, 2130903280, 2130903281, 2130903622,
            2130903623, 2130903671, 2130903679, 2130903701, 2130903702, 2130903748,
            2130903840, 2130903841, 2130903842, 2130903933, 2130903935, 2130903936,
            2130903937, 2130903938, 2130903939, 2130903940, 2130903941, 2130903942
    };

    public static final int[] STYLEABLE_121 = new int[]{
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903110
    };

    /**
     * All eleven ids are smaller-range values that also appear, in the same order, at positions 1
     * to 11 of STYLEABLE_55. A position for this array is therefore one less than the position of
     * the same id there: 16843840 is position 10 here and 11 there.
     */
    public static final int[] STYLEABLE_122 = new int[]{
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840
    };

    public static final int[] STYLEABLE_123 = new int[]{
            16842960, 2130903100, 2130903269, 2130903270, 2130903365, 2130903528,
            2130903692, 2130903734, 2130903818, 2130903963, 2130903965
    };

    public static final int[] STYLEABLE_124 = new int[]{
            2130903273, 2130903766, 2130903767, 2130903768, 2130903769
    };

    public static final int[] STYLEABLE_125 = new int[]{
            16842752, 16842970, 2130903721, 2130903724, 2130903913
    };

    public static final int[] STYLEABLE_126 = new int[]{
            16842964, 2130903110, 2130903111
    };

    public static final int[] STYLEABLE_127 = new int[]{
            16842948
    };

    /**
     * Three ids, positions 0 to 2, all from the smaller range. 16842960 at position 0 is also the
     * first id of STYLEABLE_9, STYLEABLE_108 and STYLEABLE_123.
     */
    public static final int[] STYLEABLE_128 = new int[]{
            16842960, 16842994, 16842995
    };
}
