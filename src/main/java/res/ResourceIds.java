/*
 * Holds fixed tables of int ids, each table an int array, next to int fields that each name one
 * position inside one of those tables. All values come from field initializers, and the class has
 * no methods or static block, so everything is in place once the class initializes. Each group of
 * position fields stays below the length of the array whose name starts with the same text, so
 * array[position] stays in bounds. Every non-empty array lists its ids in strictly increasing
 * order. Every field is public, static and not final, so one shared copy of each array and
 * position exists, and any write to them is seen by all later readers.
 */
package res;

/**
 * Attribute id sets and the positions of single attributes within them.
 */
public final class ResourceIds {
	/**
	 * Has no initializer, so Java gives it the default 0, the same as writing = 0; each other
	 * Index0 field in this class works the same way. This group goes with attrs010100c4Of124, a
	 * 124-entry array, and its largest value, 123, is that array's last position.
	 */
	public static int	attrs010100c4Of124Index0;
	public static int	attrs010100c4Of124Index1	= 1;
	public static int	attrs010100c4Of124Index2	= 2;
	public static int	attrs010100c4Of124Index3	= 3;
	public static int	attrs010100c4Of124Index4	= 4;
	public static int	attrs010100c4Of124Index5	= 5;
	public static int	attrs010100c4Of124Index6	= 6;
	public static int	attrs010100c4Of124Index7	= 7;
	public static int	attrs010100c4Of124Index8	= 8;
	/**
	 * Positions 9 through 12 of attrs010100c4Of124 get no field here; the group names only some
	 * positions. Worked number: attrs010100c4Of124[13] is 16843551, the first entry after the
	 * thirteen ids up to 16843072.
	 */
	public static int	attrs010100c4Of124Index13	= 13;
	public static int	attrs010100c4Of124Index14	= 14;
	public static int	attrs010100c4Of124Index15	= 15;
	public static int	attrs010100c4Of124Index16	= 16;
	public static int	attrs010100c4Of124Index17	= 17;
	public static int	attrs010100c4Of124Index18	= 18;
	public static int	attrs010100c4Of124Index19	= 19;
	public static int	attrs010100c4Of124Index20	= 20;
	public static int	attrs010100c4Of124Index21	= 21;
	public static int	attrs010100c4Of124Index22	= 22;
	public static int	attrs010100c4Of124Index23	= 23;
	public static int	attrs010100c4Of124Index24	= 24;
	public static int	attrs010100c4Of124Index25	= 25;
	public static int	attrs010100c4Of124Index26	= 26;
	/**
	 * Position 27 is skipped, so the id 2130968635 stored there has no named position in this
	 * group.
	 */
	public static int	attrs010100c4Of124Index28	= 28;
	public static int	attrs010100c4Of124Index29	= 29;
	public static int	attrs010100c4Of124Index30	= 30;
	public static int	attrs010100c4Of124Index31	= 31;
	public static int	attrs010100c4Of124Index32	= 32;
	public static int	attrs010100c4Of124Index33	= 33;
	/**
	 * Position 34 is skipped here, and position 35 holds 2130969020. In attrs010100c4Of108 that
	 * same id sits at position 34, because that array lacks 2130968909, so positions from one
	 * group cannot be used to index another array.
	 */
	public static int	attrs010100c4Of124Index35	= 35;
	/**
	 * The group jumps from 35 to 54, leaving positions 36 through 53 without a field.
	 */
	public static int	attrs010100c4Of124Index54	= 54;
	public static int	attrs010100c4Of124Index55	= 55;
	public static int	attrs010100c4Of124Index56	= 56;
	public static int	attrs010100c4Of124Index57	= 57;
	public static int	attrs010100c4Of124Index58	= 58;
	public static int	attrs010100c4Of124Index59	= 59;
	public static int	attrs010100c4Of124Index60	= 60;
	public static int	attrs010100c4Of124Index61	= 61;
	public static int	attrs010100c4Of124Index62	= 62;
	public static int	attrs010100c4Of124Index63	= 63;
	public static int	attrs010100c4Of124Index64	= 64;
	public static int	attrs010100c4Of124Index65	= 65;
	public static int	attrs010100c4Of124Index66	= 66;
	public static int	attrs010100c4Of124Index67	= 67;
	public static int	attrs010100c4Of124Index68	= 68;
	public static int	attrs010100c4Of124Index69	= 69;
	public static int	attrs010100c4Of124Index70	= 70;
	public static int	attrs010100c4Of124Index71	= 71;
	public static int	attrs010100c4Of124Index72	= 72;
	public static int	attrs010100c4Of124Index73	= 73;
	public static int	attrs010100c4Of124Index74	= 74;
	public static int	attrs010100c4Of124Index75	= 75;
	public static int	attrs010100c4Of124Index76	= 76;
	public static int	attrs010100c4Of124Index77	= 77;
	public static int	attrs010100c4Of124Index78	= 78;
	public static int	attrs010100c4Of124Index79	= 79;
	public static int	attrs010100c4Of124Index80	= 80;
	public static int	attrs010100c4Of124Index81	= 81;
	public static int	attrs010100c4Of124Index82	= 82;
	public static int	attrs010100c4Of124Index83	= 83;
	public static int	attrs010100c4Of124Index84	= 84;
	public static int	attrs010100c4Of124Index85	= 85;
	public static int	attrs010100c4Of124Index86	= 86;
	public static int	attrs010100c4Of124Index87	= 87;
	public static int	attrs010100c4Of124Index88	= 88;
	public static int	attrs010100c4Of124Index89	= 89;
	public static int	attrs010100c4Of124Index90	= 90;
	public static int	attrs010100c4Of124Index91	= 91;
	public static int	attrs010100c4Of124Index92	= 92;
	public static int	attrs010100c4Of124Index93	= 93;
	public static int	attrs010100c4Of124Index94	= 94;
	public static int	attrs010100c4Of124Index95	= 95;
	public static int	attrs010100c4Of124Index96	= 96;
	public static int	attrs010100c4Of124Index97	= 97;
	public static int	attrs010100c4Of124Index98	= 98;
	public static int	attrs010100c4Of124Index99	= 99;
	public static int	attrs010100c4Of124Index100	= 100;
	public static int	attrs010100c4Of124Index101	= 101;
	public static int	attrs010100c4Of124Index102	= 102;
	/**
	 * Position 103 is skipped; 102 and 104 keep their own fields.
	 */
	public static int	attrs010100c4Of124Index104	= 104;
	public static int	attrs010100c4Of124Index105	= 105;
	public static int	attrs010100c4Of124Index106	= 106;
	public static int	attrs010100c4Of124Index107	= 107;
	public static int	attrs010100c4Of124Index108	= 108;
	public static int	attrs010100c4Of124Index109	= 109;
	/**
	 * Position 110 is skipped.
	 */
	public static int	attrs010100c4Of124Index111	= 111;
	public static int	attrs010100c4Of124Index112	= 112;
	public static int	attrs010100c4Of124Index113	= 113;
	public static int	attrs010100c4Of124Index114	= 114;
	/**
	 * Position 115 is skipped.
	 */
	public static int	attrs010100c4Of124Index116	= 116;
	public static int	attrs010100c4Of124Index117	= 117;
	public static int	attrs010100c4Of124Index118	= 118;
	public static int	attrs010100c4Of124Index119	= 119;
	public static int	attrs010100c4Of124Index120	= 120;
	public static int	attrs010100c4Of124Index121	= 121;
	public static int	attrs010100c4Of124Index122	= 122;
	/**
	 * The last position of the 124-entry array; attrs010100c4Of124[123] is 2130970000. A value of
	 * 124 or more would throw ArrayIndexOutOfBoundsException on lookup.
	 */
	public static int	attrs010100c4Of124Index123	= 123;
	/**
	 * Starts the group for attrs010100c4Of115, a 115-entry array whose leading ids differ from
	 * attrs010100c4Of124, so equal position numbers in the two groups point at different ids.
	 */
	public static int	attrs010100c4Of115Index0;
	public static int	attrs010100c4Of115Index1	= 1;
	public static int	attrs010100c4Of115Index2	= 2;
	public static int	attrs010100c4Of115Index3	= 3;
	public static int	attrs010100c4Of115Index4	= 4;
	public static int	attrs010100c4Of115Index5	= 5;
	public static int	attrs010100c4Of115Index6	= 6;
	/**
	 * Positions 7 through 13 have no field in this group.
	 */
	public static int	attrs010100c4Of115Index14	= 14;
	public static int	attrs010100c4Of115Index15	= 15;
	public static int	attrs010100c4Of115Index16	= 16;
	public static int	attrs010100c4Of115Index17	= 17;
	public static int	attrs010100c4Of115Index18	= 18;
	public static int	attrs010100c4Of115Index19	= 19;
	/**
	 * Positions 20 and 21 are skipped, and 23 and 24 after this.
	 */
	public static int	attrs010100c4Of115Index22	= 22;
	public static int	attrs010100c4Of115Index25	= 25;
	public static int	attrs010100c4Of115Index26	= 26;
	public static int	attrs010100c4Of115Index27	= 27;
	/**
	 * Positions 28 through 33 are skipped. Worked number: attrs010100c4Of115[34] is 2130968905,
	 * the single id also held by attrs7f040149Of1.
	 */
	public static int	attrs010100c4Of115Index34	= 34;
	public static int	attrs010100c4Of115Index35	= 35;
	public static int	attrs010100c4Of115Index36	= 36;
	public static int	attrs010100c4Of115Index37	= 37;
	public static int	attrs010100c4Of115Index38	= 38;
	public static int	attrs010100c4Of115Index39	= 39;
	public static int	attrs010100c4Of115Index40	= 40;
	public static int	attrs010100c4Of115Index41	= 41;
	public static int	attrs010100c4Of115Index42	= 42;
	public static int	attrs010100c4Of115Index43	= 43;
	public static int	attrs010100c4Of115Index44	= 44;
	public static int	attrs010100c4Of115Index45	= 45;
	public static int	attrs010100c4Of115Index46	= 46;
	public static int	attrs010100c4Of115Index47	= 47;
	public static int	attrs010100c4Of115Index48	= 48;
	public static int	attrs010100c4Of115Index49	= 49;
	public static int	attrs010100c4Of115Index50	= 50;
	public static int	attrs010100c4Of115Index51	= 51;
	public static int	attrs010100c4Of115Index52	= 52;
	public static int	attrs010100c4Of115Index53	= 53;
	public static int	attrs010100c4Of115Index54	= 54;
	public static int	attrs010100c4Of115Index55	= 55;
	public static int	attrs010100c4Of115Index56	= 56;
	public static int	attrs010100c4Of115Index57	= 57;
	public static int	attrs010100c4Of115Index58	= 58;
	public static int	attrs010100c4Of115Index59	= 59;
	public static int	attrs010100c4Of115Index60	= 60;
	public static int	attrs010100c4Of115Index61	= 61;
	public static int	attrs010100c4Of115Index62	= 62;
	public static int	attrs010100c4Of115Index63	= 63;
	public static int	attrs010100c4Of115Index64	= 64;
	public static int	attrs010100c4Of115Index65	= 65;
	public static int	attrs010100c4Of115Index66	= 66;
	public static int	attrs010100c4Of115Index67	= 67;
	public static int	attrs010100c4Of115Index68	= 68;
	public static int	attrs010100c4Of115Index69	= 69;
	public static int	attrs010100c4Of115Index70	= 70;
	public static int	attrs010100c4Of115Index71	= 71;
	public static int	attrs010100c4Of115Index72	= 72;
	public static int	attrs010100c4Of115Index73	= 73;
	public static int	attrs010100c4Of115Index74	= 74;
	public static int	attrs010100c4Of115Index75	= 75;
	public static int	attrs010100c4Of115Index76	= 76;
	public static int	attrs010100c4Of115Index77	= 77;
	public static int	attrs010100c4Of115Index78	= 78;
	public static int	attrs010100c4Of115Index79	= 79;
	public static int	attrs010100c4Of115Index80	= 80;
	public static int	attrs010100c4Of115Index81	= 81;
	public static int	attrs010100c4Of115Index82	= 82;
	public static int	attrs010100c4Of115Index83	= 83;
	public static int	attrs010100c4Of115Index84	= 84;
	public static int	attrs010100c4Of115Index85	= 85;
	public static int	attrs010100c4Of115Index86	= 86;
	public static int	attrs010100c4Of115Index87	= 87;
	public static int	attrs010100c4Of115Index88	= 88;
	public static int	attrs010100c4Of115Index89	= 89;
	public static int	attrs010100c4Of115Index90	= 90;
	public static int	attrs010100c4Of115Index91	= 91;
	public static int	attrs010100c4Of115Index92	= 92;
	public static int	attrs010100c4Of115Index93	= 93;
	public static int	attrs010100c4Of115Index94	= 94;
	public static int	attrs010100c4Of115Index95	= 95;
	public static int	attrs010100c4Of115Index96	= 96;
	public static int	attrs010100c4Of115Index97	= 97;
	public static int	attrs010100c4Of115Index98	= 98;
	public static int	attrs010100c4Of115Index99	= 99;
	public static int	attrs010100c4Of115Index100	= 100;
	public static int	attrs010100c4Of115Index101	= 101;
	public static int	attrs010100c4Of115Index102	= 102;
	public static int	attrs010100c4Of115Index103	= 103;
	public static int	attrs010100c4Of115Index104	= 104;
	public static int	attrs010100c4Of115Index105	= 105;
	public static int	attrs010100c4Of115Index106	= 106;
	public static int	attrs010100c4Of115Index107	= 107;
	public static int	attrs010100c4Of115Index108	= 108;
	public static int	attrs010100c4Of115Index109	= 109;
	public static int	attrs010100c4Of115Index110	= 110;
	public static int	attrs010100c4Of115Index111	= 111;
	public static int	attrs010100c4Of115Index112	= 112;
	public static int	attrs010100c4Of115Index113	= 113;
	/**
	 * Last position of the 115-entry array; attrs010100c4Of115[114] is 2130969384.
	 */
	public static int	attrs010100c4Of115Index114	= 114;
	/**
	 * Starts the group for attrs010100c4Of108, a 108-entry array. Its first 34 entries match
	 * attrs010100c4Of124, after which the two arrays drift apart.
	 */
	public static int	attrs010100c4Of108Index0;
	public static int	attrs010100c4Of108Index1	= 1;
	public static int	attrs010100c4Of108Index2	= 2;
	public static int	attrs010100c4Of108Index3	= 3;
	public static int	attrs010100c4Of108Index4	= 4;
	public static int	attrs010100c4Of108Index5	= 5;
	public static int	attrs010100c4Of108Index6	= 6;
	public static int	attrs010100c4Of108Index7	= 7;
	public static int	attrs010100c4Of108Index8	= 8;
	public static int	attrs010100c4Of108Index13	= 13;
	public static int	attrs010100c4Of108Index14	= 14;
	public static int	attrs010100c4Of108Index15	= 15;
	public static int	attrs010100c4Of108Index16	= 16;
	public static int	attrs010100c4Of108Index17	= 17;
	public static int	attrs010100c4Of108Index18	= 18;
	public static int	attrs010100c4Of108Index19	= 19;
	public static int	attrs010100c4Of108Index20	= 20;
	public static int	attrs010100c4Of108Index21	= 21;
	public static int	attrs010100c4Of108Index22	= 22;
	public static int	attrs010100c4Of108Index23	= 23;
	public static int	attrs010100c4Of108Index24	= 24;
	public static int	attrs010100c4Of108Index25	= 25;
	public static int	attrs010100c4Of108Index26	= 26;
	public static int	attrs010100c4Of108Index28	= 28;
	public static int	attrs010100c4Of108Index29	= 29;
	public static int	attrs010100c4Of108Index30	= 30;
	public static int	attrs010100c4Of108Index31	= 31;
	public static int	attrs010100c4Of108Index32	= 32;
	public static int	attrs010100c4Of108Index33	= 33;
	/**
	 * Present here and absent from the 124 group; attrs010100c4Of108[34] is 2130969020.
	 */
	public static int	attrs010100c4Of108Index34	= 34;
	public static int	attrs010100c4Of108Index54	= 54;
	public static int	attrs010100c4Of108Index55	= 55;
	public static int	attrs010100c4Of108Index56	= 56;
	public static int	attrs010100c4Of108Index57	= 57;
	public static int	attrs010100c4Of108Index58	= 58;
	public static int	attrs010100c4Of108Index59	= 59;
	public static int	attrs010100c4Of108Index60	= 60;
	/**
	 * Positions 61 through 63 have no field.
	 */
	public static int	attrs010100c4Of108Index64	= 64;
	public static int	attrs010100c4Of108Index65	= 65;
	public static int	attrs010100c4Of108Index66	= 66;
	public static int	attrs010100c4Of108Index67	= 67;
	public static int	attrs010100c4Of108Index68	= 68;
	public static int	attrs010100c4Of108Index69	= 69;
	public static int	attrs010100c4Of108Index70	= 70;
	public static int	attrs010100c4Of108Index71	= 71;
	public static int	attrs010100c4Of108Index72	= 72;
	public static int	attrs010100c4Of108Index73	= 73;
	public static int	attrs010100c4Of108Index74	= 74;
	public static int	attrs010100c4Of108Index75	= 75;
	public static int	attrs010100c4Of108Index76	= 76;
	public static int	attrs010100c4Of108Index77	= 77;
	public static int	attrs010100c4Of108Index78	= 78;
	public static int	attrs010100c4Of108Index79	= 79;
	public static int	attrs010100c4Of108Index80	= 80;
	public static int	attrs010100c4Of108Index81	= 81;
	public static int	attrs010100c4Of108Index82	= 82;
	public static int	attrs010100c4Of108Index83	= 83;
	/**
	 * Position 84 is skipped, and 86 is skipped after this field.
	 */
	public static int	attrs010100c4Of108Index85	= 85;
	public static int	attrs010100c4Of108Index87	= 87;
	public static int	attrs010100c4Of108Index88	= 88;
	public static int	attrs010100c4Of108Index89	= 89;
	public static int	attrs010100c4Of108Index90	= 90;
	public static int	attrs010100c4Of108Index91	= 91;
	public static int	attrs010100c4Of108Index92	= 92;
	/**
	 * Position 93 is skipped, and 99 is skipped further on.
	 */
	public static int	attrs010100c4Of108Index94	= 94;
	public static int	attrs010100c4Of108Index95	= 95;
	public static int	attrs010100c4Of108Index96	= 96;
	public static int	attrs010100c4Of108Index97	= 97;
	public static int	attrs010100c4Of108Index98	= 98;
	public static int	attrs010100c4Of108Index100	= 100;
	public static int	attrs010100c4Of108Index101	= 101;
	public static int	attrs010100c4Of108Index102	= 102;
	public static int	attrs010100c4Of108Index103	= 103;
	public static int	attrs010100c4Of108Index104	= 104;
	public static int	attrs010100c4Of108Index105	= 105;
	public static int	attrs010100c4Of108Index106	= 106;
	/**
	 * Last position of the 108-entry array; attrs010100c4Of108[107] is 2130970000, the same final
	 * id as the 124-entry array.
	 */
	public static int	attrs010100c4Of108Index107	= 107;
	/**
	 * This group for attrs010100c4Of123 starts at 15 and has no Index0 field, so positions 0
	 * through 14 are unnamed. Worked number: attrs010100c4Of123[15] is 16843551, the id that
	 * attrs010100c4Of124 holds at 13, because this array carries two extra ids, 16843189 and
	 * 16843190, before it.
	 */
	public static int	attrs010100c4Of123Index15	= 15;
	public static int	attrs010100c4Of123Index16	= 16;
	public static int	attrs010100c4Of123Index17	= 17;
	public static int	attrs010100c4Of123Index18	= 18;
	public static int	attrs010100c4Of123Index19	= 19;
	public static int	attrs010100c4Of123Index20	= 20;
	public static int	attrs010100c4Of123Index21	= 21;
	public static int	attrs010100c4Of123Index22	= 22;
	public static int	attrs010100c4Of123Index23	= 23;
	public static int	attrs010100c4Of123Index24	= 24;
	/**
	 * Positions 25 and 26 are skipped; 28 is the highest position this group names in the
	 * 123-entry array.
	 */
	public static int	attrs010100c4Of123Index27	= 27;
	public static int	attrs010100c4Of123Index28	= 28;
	/**
	 * Names every position, 0 through 10, of the 11-entry array attrs7f040046Of11; position 10
	 * reads 2130969477.
	 */
	public static int	attrs7f040046Of11Index0;
	public static int	attrs7f040046Of11Index1	= 1;
	public static int	attrs7f040046Of11Index2	= 2;
	public static int	attrs7f040046Of11Index3	= 3;
	public static int	attrs7f040046Of11Index4	= 4;
	public static int	attrs7f040046Of11Index5	= 5;
	public static int	attrs7f040046Of11Index6	= 6;
	public static int	attrs7f040046Of11Index7	= 7;
	public static int	attrs7f040046Of11Index8	= 8;
	public static int	attrs7f040046Of11Index9	= 9;
	public static int	attrs7f040046Of11Index10	= 10;
	/**
	 * Position 1 has no field, so 2130968702, the second entry of attrs7f040039Of14, is unnamed;
	 * the rest run through 13, the array's last position.
	 */
	public static int	attrs7f040039Of14Index0;
	public static int	attrs7f040039Of14Index2	= 2;
	public static int	attrs7f040039Of14Index3	= 3;
	public static int	attrs7f040039Of14Index4	= 4;
	public static int	attrs7f040039Of14Index5	= 5;
	public static int	attrs7f040039Of14Index6	= 6;
	public static int	attrs7f040039Of14Index7	= 7;
	public static int	attrs7f040039Of14Index8	= 8;
	public static int	attrs7f040039Of14Index9	= 9;
	public static int	attrs7f040039Of14Index10	= 10;
	public static int	attrs7f040039Of14Index11	= 11;
	public static int	attrs7f040039Of14Index12	= 12;
	public static int	attrs7f040039Of14Index13	= 13;
	/**
	 * Goes with attrs0101031fOf19, which starts with 16843551; the group covers 0 through 18
	 * except 16.
	 */
	public static int	attrs0101031fOf19Index0;
	public static int	attrs0101031fOf19Index1	= 1;
	public static int	attrs0101031fOf19Index2	= 2;
	public static int	attrs0101031fOf19Index3	= 3;
	public static int	attrs0101031fOf19Index4	= 4;
	public static int	attrs0101031fOf19Index5	= 5;
	public static int	attrs0101031fOf19Index6	= 6;
	public static int	attrs0101031fOf19Index7	= 7;
	public static int	attrs0101031fOf19Index8	= 8;
	public static int	attrs0101031fOf19Index9	= 9;
	public static int	attrs0101031fOf19Index10	= 10;
	public static int	attrs0101031fOf19Index11	= 11;
	public static int	attrs0101031fOf19Index12	= 12;
	public static int	attrs0101031fOf19Index13	= 13;
	public static int	attrs0101031fOf19Index14	= 14;
	public static int	attrs0101031fOf19Index15	= 15;
	/**
	 * Position 16 is skipped, leaving 2130969975 in attrs0101031fOf19 unnamed; the same id is the
	 * last entry, position 11, of attrs01010320Of12.
	 */
	public static int	attrs0101031fOf19Index17	= 17;
	public static int	attrs0101031fOf19Index18	= 18;
	/**
	 * Names all 21 positions of attrs0101031fOf21To7f040598. That array and
	 * attrs0101031fOf21To7f040597 share their first 16 entries, then differ: here position 16
	 * holds 2130970004, while in the other array it holds 2130970003 and 2130970004 moves to 17.
	 */
	public static int	attrs0101031fOf21To7f040598Index0;
	public static int	attrs0101031fOf21To7f040598Index1	= 1;
	public static int	attrs0101031fOf21To7f040598Index2	= 2;
	public static int	attrs0101031fOf21To7f040598Index3	= 3;
	public static int	attrs0101031fOf21To7f040598Index4	= 4;
	public static int	attrs0101031fOf21To7f040598Index5	= 5;
	public static int	attrs0101031fOf21To7f040598Index6	= 6;
	public static int	attrs0101031fOf21To7f040598Index7	= 7;
	public static int	attrs0101031fOf21To7f040598Index8	= 8;
	public static int	attrs0101031fOf21To7f040598Index9	= 9;
	public static int	attrs0101031fOf21To7f040598Index10	= 10;
	public static int	attrs0101031fOf21To7f040598Index11	= 11;
	public static int	attrs0101031fOf21To7f040598Index12	= 12;
	public static int	attrs0101031fOf21To7f040598Index13	= 13;
	public static int	attrs0101031fOf21To7f040598Index14	= 14;
	public static int	attrs0101031fOf21To7f040598Index15	= 15;
	public static int	attrs0101031fOf21To7f040598Index16	= 16;
	public static int	attrs0101031fOf21To7f040598Index17	= 17;
	public static int	attrs0101031fOf21To7f040598Index18	= 18;
	public static int	attrs0101031fOf21To7f040598Index19	= 19;
	public static int	attrs0101031fOf21To7f040598Index20	= 20;
	/**
	 * Names every position, 0 through 11, of the 12-entry array attrs7f040188Of12.
	 */
	public static int	attrs7f040188Of12Index0;
	public static int	attrs7f040188Of12Index1	= 1;
	public static int	attrs7f040188Of12Index2	= 2;
	public static int	attrs7f040188Of12Index3	= 3;
	public static int	attrs7f040188Of12Index4	= 4;
	public static int	attrs7f040188Of12Index5	= 5;
	public static int	attrs7f040188Of12Index6	= 6;
	public static int	attrs7f040188Of12Index7	= 7;
	public static int	attrs7f040188Of12Index8	= 8;
	public static int	attrs7f040188Of12Index9	= 9;
	public static int	attrs7f040188Of12Index10	= 10;
	public static int	attrs7f040188Of12Index11	= 11;
	/**
	 * For attrs0101031fOf21To7f040597; positions 16 and 19 get no field, so its first extra id,
	 * 2130970003, has no name here.
	 */
	public static int	attrs0101031fOf21To7f040597Index0;
	public static int	attrs0101031fOf21To7f040597Index1	= 1;
	public static int	attrs0101031fOf21To7f040597Index2	= 2;
	public static int	attrs0101031fOf21To7f040597Index3	= 3;
	public static int	attrs0101031fOf21To7f040597Index4	= 4;
	public static int	attrs0101031fOf21To7f040597Index5	= 5;
	public static int	attrs0101031fOf21To7f040597Index6	= 6;
	public static int	attrs0101031fOf21To7f040597Index7	= 7;
	public static int	attrs0101031fOf21To7f040597Index8	= 8;
	public static int	attrs0101031fOf21To7f040597Index9	= 9;
	public static int	attrs0101031fOf21To7f040597Index10	= 10;
	public static int	attrs0101031fOf21To7f040597Index11	= 11;
	public static int	attrs0101031fOf21To7f040597Index12	= 12;
	public static int	attrs0101031fOf21To7f040597Index13	= 13;
	public static int	attrs0101031fOf21To7f040597Index14	= 14;
	public static int	attrs0101031fOf21To7f040597Index15	= 15;
	public static int	attrs0101031fOf21To7f040597Index17	= 17;
	public static int	attrs0101031fOf21To7f040597Index18	= 18;
	/**
	 * Position 19 is skipped; 20 is this array's last position and holds 2130970007.
	 */
	public static int	attrs0101031fOf21To7f040597Index20	= 20;
	/**
	 * Names every position, 0 through 12, of the 13-entry array attrs7f040251Of13.
	 */
	public static int	attrs7f040251Of13Index0;
	public static int	attrs7f040251Of13Index1	= 1;
	public static int	attrs7f040251Of13Index2	= 2;
	public static int	attrs7f040251Of13Index3	= 3;
	public static int	attrs7f040251Of13Index4	= 4;
	public static int	attrs7f040251Of13Index5	= 5;
	public static int	attrs7f040251Of13Index6	= 6;
	public static int	attrs7f040251Of13Index7	= 7;
	public static int	attrs7f040251Of13Index8	= 8;
	public static int	attrs7f040251Of13Index9	= 9;
	public static int	attrs7f040251Of13Index10	= 10;
	public static int	attrs7f040251Of13Index11	= 11;
	public static int	attrs7f040251Of13Index12	= 12;
	/**
	 * Starts the group for attrs010100c4Of76, a 76-entry array that starts with 16842948 like the
	 * larger sets but then drops many of their early ids, so its positions line up with none of
	 * them.
	 */
	public static int	attrs010100c4Of76Index0;
	public static int	attrs010100c4Of76Index1	= 1;
	public static int	attrs010100c4Of76Index2	= 2;
	public static int	attrs010100c4Of76Index3	= 3;
	public static int	attrs010100c4Of76Index4	= 4;
	public static int	attrs010100c4Of76Index5	= 5;
	public static int	attrs010100c4Of76Index6	= 6;
	public static int	attrs010100c4Of76Index7	= 7;
	public static int	attrs010100c4Of76Index8	= 8;
	public static int	attrs010100c4Of76Index9	= 9;
	public static int	attrs010100c4Of76Index10	= 10;
	public static int	attrs010100c4Of76Index11	= 11;
	public static int	attrs010100c4Of76Index12	= 12;
	public static int	attrs010100c4Of76Index13	= 13;
	/**
	 * Position 14 is skipped.
	 */
	public static int	attrs010100c4Of76Index15	= 15;
	public static int	attrs010100c4Of76Index16	= 16;
	public static int	attrs010100c4Of76Index17	= 17;
	public static int	attrs010100c4Of76Index18	= 18;
	public static int	attrs010100c4Of76Index19	= 19;
	/**
	 * Positions 20 and 21 are skipped.
	 */
	public static int	attrs010100c4Of76Index22	= 22;
	public static int	attrs010100c4Of76Index23	= 23;
	public static int	attrs010100c4Of76Index24	= 24;
	public static int	attrs010100c4Of76Index25	= 25;
	public static int	attrs010100c4Of76Index26	= 26;
	public static int	attrs010100c4Of76Index27	= 27;
	public static int	attrs010100c4Of76Index28	= 28;
	public static int	attrs010100c4Of76Index29	= 29;
	public static int	attrs010100c4Of76Index30	= 30;
	public static int	attrs010100c4Of76Index31	= 31;
	public static int	attrs010100c4Of76Index32	= 32;
	public static int	attrs010100c4Of76Index33	= 33;
	public static int	attrs010100c4Of76Index34	= 34;
	/**
	 * Positions 35 and 36 are skipped.
	 */
	public static int	attrs010100c4Of76Index37	= 37;
	public static int	attrs010100c4Of76Index38	= 38;
	public static int	attrs010100c4Of76Index39	= 39;
	public static int	attrs010100c4Of76Index40	= 40;
	public static int	attrs010100c4Of76Index41	= 41;
	public static int	attrs010100c4Of76Index42	= 42;
	public static int	attrs010100c4Of76Index43	= 43;
	public static int	attrs010100c4Of76Index44	= 44;
	public static int	attrs010100c4Of76Index45	= 45;
	public static int	attrs010100c4Of76Index46	= 46;
	public static int	attrs010100c4Of76Index47	= 47;
	public static int	attrs010100c4Of76Index48	= 48;
	public static int	attrs010100c4Of76Index49	= 49;
	public static int	attrs010100c4Of76Index50	= 50;
	public static int	attrs010100c4Of76Index51	= 51;
	public static int	attrs010100c4Of76Index52	= 52;
	public static int	attrs010100c4Of76Index53	= 53;
	public static int	attrs010100c4Of76Index54	= 54;
	public static int	attrs010100c4Of76Index55	= 55;
	public static int	attrs010100c4Of76Index56	= 56;
	/**
	 * Position 57 is skipped, and 63 is skipped a few fields later.
	 */
	public static int	attrs010100c4Of76Index58	= 58;
	public static int	attrs010100c4Of76Index59	= 59;
	public static int	attrs010100c4Of76Index60	= 60;
	public static int	attrs010100c4Of76Index61	= 61;
	public static int	attrs010100c4Of76Index62	= 62;
	public static int	attrs010100c4Of76Index64	= 64;
	public static int	attrs010100c4Of76Index65	= 65;
	public static int	attrs010100c4Of76Index66	= 66;
	public static int	attrs010100c4Of76Index67	= 67;
	public static int	attrs010100c4Of76Index68	= 68;
	public static int	attrs010100c4Of76Index69	= 69;
	/**
	 * Position 70 is skipped, and attrs010100c4Of76[71] is 2130969384; positions 72 through 75
	 * have no field.
	 */
	public static int	attrs010100c4Of76Index71	= 71;
	/**
	 * Names every position, 0 through 9, of attrs7f04003bOf10.
	 */
	public static int	attrs7f04003bOf10Index0;
	public static int	attrs7f04003bOf10Index1	= 1;
	public static int	attrs7f04003bOf10Index2	= 2;
	public static int	attrs7f04003bOf10Index3	= 3;
	public static int	attrs7f04003bOf10Index4	= 4;
	public static int	attrs7f04003bOf10Index5	= 5;
	public static int	attrs7f04003bOf10Index6	= 6;
	public static int	attrs7f04003bOf10Index7	= 7;
	public static int	attrs7f04003bOf10Index8	= 8;
	public static int	attrs7f04003bOf10Index9	= 9;
	/**
	 * Names both positions of the two-entry attrs7f0403d2Of2: 0 for 2130969554, 1 for 2130969557.
	 */
	public static int	attrs7f0403d2Of2Index0;
	public static int	attrs7f0403d2Of2Index1	= 1;
	/**
	 * Names every position of attrs7f040041Of6; position 4 holds 2130969531, an id that sits at 14
	 * in attrs0101031fOf19 and at 3 in attrs010100dcOf5.
	 */
	public static int	attrs7f040041Of6Index0;
	public static int	attrs7f040041Of6Index1	= 1;
	public static int	attrs7f040041Of6Index2	= 2;
	public static int	attrs7f040041Of6Index3	= 3;
	public static int	attrs7f040041Of6Index4	= 4;
	public static int	attrs7f040041Of6Index5	= 5;
	/**
	 * Names both positions of attrs7f040199Of2.
	 */
	public static int	attrs7f040199Of2Index0;
	public static int	attrs7f040199Of2Index1	= 1;
	/**
	 * Names both positions of attrs7f0400f0Of2.
	 */
	public static int	attrs7f0400f0Of2Index0;
	public static int	attrs7f0400f0Of2Index1	= 1;
	/**
	 * Names every position, 0 through 18, of attrs7f040048Of19.
	 */
	public static int	attrs7f040048Of19Index0;
	public static int	attrs7f040048Of19Index1	= 1;
	public static int	attrs7f040048Of19Index2	= 2;
	public static int	attrs7f040048Of19Index3	= 3;
	public static int	attrs7f040048Of19Index4	= 4;
	public static int	attrs7f040048Of19Index5	= 5;
	public static int	attrs7f040048Of19Index6	= 6;
	public static int	attrs7f040048Of19Index7	= 7;
	public static int	attrs7f040048Of19Index8	= 8;
	public static int	attrs7f040048Of19Index9	= 9;
	public static int	attrs7f040048Of19Index10	= 10;
	public static int	attrs7f040048Of19Index11	= 11;
	public static int	attrs7f040048Of19Index12	= 12;
	public static int	attrs7f040048Of19Index13	= 13;
	public static int	attrs7f040048Of19Index14	= 14;
	public static int	attrs7f040048Of19Index15	= 15;
	public static int	attrs7f040048Of19Index16	= 16;
	public static int	attrs7f040048Of19Index17	= 17;
	public static int	attrs7f040048Of19Index18	= 18;
	/**
	 * Position 2 is skipped, so 2130969346 in attrs010100dcOf5 is unnamed; position 1 holds
	 * 16843551.
	 */
	public static int	attrs010100dcOf5Index0;
	public static int	attrs010100dcOf5Index1	= 1;
	public static int	attrs010100dcOf5Index3	= 3;
	public static int	attrs010100dcOf5Index4	= 4;
	/**
	 * Names both positions of attrs010100d0Of2; position 1 holds 2130968910, which is also the
	 * first entry of attrs7f04014eOf5.
	 */
	public static int	attrs010100d0Of2Index0;
	public static int	attrs010100d0Of2Index1	= 1;
	/**
	 * The single position, 0, of the one-entry attrs7f04019dOf1, holding 2130968989.
	 */
	public static int	attrs7f04019dOf1Index0;
	/**
	 * Names every position, 0 through 11, of attrs01010320Of12.
	 */
	public static int	attrs01010320Of12Index0;
	public static int	attrs01010320Of12Index1	= 1;
	public static int	attrs01010320Of12Index2	= 2;
	public static int	attrs01010320Of12Index3	= 3;
	public static int	attrs01010320Of12Index4	= 4;
	public static int	attrs01010320Of12Index5	= 5;
	public static int	attrs01010320Of12Index6	= 6;
	public static int	attrs01010320Of12Index7	= 7;
	public static int	attrs01010320Of12Index8	= 8;
	public static int	attrs01010320Of12Index9	= 9;
	public static int	attrs01010320Of12Index10	= 10;
	public static int	attrs01010320Of12Index11	= 11;
	/**
	 * Names every position, 0 through 10, of attrs010100d0Of11.
	 */
	public static int	attrs010100d0Of11Index0;
	public static int	attrs010100d0Of11Index1	= 1;
	public static int	attrs010100d0Of11Index2	= 2;
	public static int	attrs010100d0Of11Index3	= 3;
	public static int	attrs010100d0Of11Index4	= 4;
	public static int	attrs010100d0Of11Index5	= 5;
	public static int	attrs010100d0Of11Index6	= 6;
	public static int	attrs010100d0Of11Index7	= 7;
	public static int	attrs010100d0Of11Index8	= 8;
	public static int	attrs010100d0Of11Index9	= 9;
	public static int	attrs010100d0Of11Index10	= 10;
	/**
	 * Names every position, 0 through 4, of attrs7f04014eOf5.
	 */
	public static int	attrs7f04014eOf5Index0;
	public static int	attrs7f04014eOf5Index1	= 1;
	public static int	attrs7f04014eOf5Index2	= 2;
	public static int	attrs7f04014eOf5Index3	= 3;
	public static int	attrs7f04014eOf5Index4	= 4;
	/**
	 * Names every position, 0 through 14, of attrs010100d0Of15.
	 */
	public static int	attrs010100d0Of15Index0;
	public static int	attrs010100d0Of15Index1	= 1;
	public static int	attrs010100d0Of15Index2	= 2;
	public static int	attrs010100d0Of15Index3	= 3;
	public static int	attrs010100d0Of15Index4	= 4;
	public static int	attrs010100d0Of15Index5	= 5;
	public static int	attrs010100d0Of15Index6	= 6;
	public static int	attrs010100d0Of15Index7	= 7;
	public static int	attrs010100d0Of15Index8	= 8;
	public static int	attrs010100d0Of15Index9	= 9;
	public static int	attrs010100d0Of15Index10	= 10;
	public static int	attrs010100d0Of15Index11	= 11;
	public static int	attrs010100d0Of15Index12	= 12;
	public static int	attrs010100d0Of15Index13	= 13;
	public static int	attrs010100d0Of15Index14	= 14;
	/**
	 * The single position, 0, of attrs7f040149Of1.
	 */
	public static int	attrs7f040149Of1Index0;
	/**
	 * Eleven consecutive ids, 2130968757 through 2130968767, each one more than the last. This
	 * class names no positions for this array, so code reading it gives literal positions 0
	 * through 10.
	 */
	public static int[]	attrs7f0400b5Of11		= { 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762,
			2130968763, 2130968764, 2130968765, 2130968766, 2130968767 };
	/**
	 * The 124-entry set that the first position group indexes. Because ids rise strictly and
	 * positions are fixed numbers, inserting an id anywhere but the end shifts every later entry
	 * by one and leaves each affected Index field pointing at a different id.
	 */
	public static int[]	attrs010100c4Of124		= { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
			16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635,
			2130968638, 2130968687, 2130968688, 2130968689, 2130968769, 2130968908, 2130968909, 2130969020, 2130969133,
			2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
			2130969143, 2130969144, 2130969145, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969197,
			2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
			2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
			2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
			2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
			2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
			2130969357, 2130969359, 2130969360, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
			2130969370, 2130969373, 2130969384, 2130969531, 2130969532, 2130969582, 2130969590, 2130969596, 2130969626,
			2130969627, 2130969628, 2130969975, 2130969977, 2130969979, 2130970000 };
	/**
	 * The 115-entry set for the second position group; its first 23 entries differ from
	 * attrs010100c4Of124, which is why equal positions in the two groups hold different ids.
	 */
	public static int[]	attrs010100c4Of115		= { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
			16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
			16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968687, 2130968688, 2130968689,
			2130968769, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968905, 2130968908, 2130968909,
			2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
			2130969142, 2130969143, 2130969144, 2130969145, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151,
			2130969197, 2130969303, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
			2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
			2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
			2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
			2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
			2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969364, 2130969365, 2130969366, 2130969367,
			2130969368, 2130969369, 2130969370, 2130969373, 2130969378, 2130969384 };
	/**
	 * Four consecutive ids with no position fields in this class.
	 */
	public static int[]	attrs7f040426Of4		= { 2130969638, 2130969639, 2130969640, 2130969641 };
	/**
	 * Two ids with no position fields in this class.
	 */
	public static int[]	attrs7f04014fOf2		= { 2130968911, 2130969595 };
	/**
	 * The 108-entry set; compared with attrs010100c4Of124 it lacks 2130968909 and several later
	 * ids and adds 2130969533, so a shared id usually sits at a different position in each.
	 */
	public static int[]	attrs010100c4Of108		= { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
			16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635,
			2130968638, 2130968687, 2130968688, 2130968689, 2130968769, 2130968908, 2130969020, 2130969133, 2130969134,
			2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143,
			2130969144, 2130969145, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969197, 2130969312,
			2130969313, 2130969314, 2130969318, 2130969322, 2130969323, 2130969324, 2130969327, 2130969328, 2130969329,
			2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
			2130969341, 2130969346, 2130969347, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
			2130969356, 2130969357, 2130969359, 2130969360, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
			2130969369, 2130969370, 2130969373, 2130969384, 2130969531, 2130969532, 2130969533, 2130969582, 2130969590,
			2130969596, 2130969626, 2130969627, 2130969628, 2130969975, 2130969977, 2130969979, 2130970000 };
	/**
	 * The 123-entry set; the group that names positions in it starts at 15, so only entries 15
	 * through 28 have named positions.
	 */
	public static int[]	attrs010100c4Of123		= { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
			16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968635, 2130968638, 2130968687, 2130968688, 2130968689, 2130968769, 2130968904, 2130968908, 2130968909,
			2130968994, 2130969020, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
			2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969147, 2130969148, 2130969149,
			2130969150, 2130969151, 2130969197, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
			2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
			2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
			2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
			2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969354, 2130969355,
			2130969356, 2130969357, 2130969359, 2130969360, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
			2130969369, 2130969370, 2130969373, 2130969384, 2130969531, 2130969532, 2130969582, 2130969590, 2130969596,
			2130969628, 2130969756, 2130969977, 2130969979 };
	/**
	 * Eleven ids that the attrs7f040046Of11 group covers in full.
	 */
	public static int[]	attrs7f040046Of11		= { 2130968646, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
			2130968974, 2130968976, 2130968977, 2130968978, 2130969477 };
	/**
	 * Eleven consecutive ids, 2130969186 through 2130969196, with no position fields in this
	 * class.
	 */
	public static int[]	attrs7f040262Of11		= { 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
			2130969192, 2130969193, 2130969194, 2130969195, 2130969196 };
	/**
	 * Fourteen ids; every position except 1 has a field.
	 */
	public static int[]	attrs7f040039Of14		= { 2130968633, 2130968702, 2130968731, 2130968927, 2130968963, 2130969236,
			2130969237, 2130969238, 2130969239, 2130969563, 2130969652, 2130969653, 2130969655, 2130970002 };
	/**
	 * Nineteen ids; its first ten run from 16843551 through 16843560 without a gap.
	 */
	public static int[]	attrs0101031fOf19		= { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130968968, 2130969169, 2130969531, 2130969533, 2130969975,
			2130969977, 2130969979 };
	/**
	 * Twenty-one ids ending at 2130970008; entries 0 through 15 equal those of
	 * attrs0101031fOf21To7f040597.
	 */
	public static int[]	attrs0101031fOf21To7f040598	= { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130968968, 2130969169, 2130969531, 2130969533, 2130969977,
			2130969979, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008 };
	/**
	 * A zero-length array, so any index into it throws ArrayIndexOutOfBoundsException. Each of
	 * these three empty initializers makes its own array object, so comparing two of them with ==
	 * gives false.
	 */
	public static int[]	firstEmptyAttrs			= {};
	public static int[]	secondEmptyAttrs		= {};
	public static int[]	thirdEmptyAttrs			= {};
	/**
	 * Twelve ids that the attrs7f040188Of12 group covers in full.
	 */
	public static int[]	attrs7f040188Of12		= { 2130968968, 2130969020, 2130969169, 2130969289, 2130969533, 2130969582,
			2130969584, 2130969585, 2130969586, 2130969587, 2130969725, 2130969977 };
	/**
	 * Twenty-one ids ending at 2130970007; from position 16 on it holds 2130970003 through
	 * 2130970007, one place ahead of the matching ids in attrs0101031fOf21To7f040598.
	 */
	public static int[]	attrs0101031fOf21To7f040597	= { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130968968, 2130969169, 2130969531, 2130969533, 2130969977,
			2130969979, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007 };
	/**
	 * Thirteen ids, each position named by the attrs7f040251Of13 group.
	 */
	public static int[]	attrs7f040251Of13		= { 2130969169, 2130969533, 2130969534, 2130969535, 2130969553, 2130969555,
			2130969556, 2130969981, 2130969982, 2130969983, 2130969997, 2130969998, 2130969999 };
	/**
	 * The 76-entry set; its last four ids, 2130969466 through 2130969484, appear in none of the
	 * larger sets.
	 */
	public static int[]	attrs010100c4Of76		= { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843701, 16843702, 2130968687, 2130968688, 2130968689, 2130968769, 2130968908, 2130968909, 2130969197,
			2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
			2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
			2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
			2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969347, 2130969348,
			2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
			2130969359, 2130969360, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
			2130969373, 2130969384, 2130969466, 2130969472, 2130969480, 2130969484 };
	/**
	 * Six consecutive ids with no position fields in this class.
	 */
	public static int[]	attrs7f04038dOf6		= { 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490 };
	/**
	 * Ten ids, every position named by the attrs7f04003bOf10 group.
	 */
	public static int[]	attrs7f04003bOf10		= { 2130968635, 2130968638, 2130969020, 2130969530, 2130969532, 2130969582,
			2130969626, 2130969627, 2130969628, 2130969977 };
	/**
	 * Eight consecutive ids, 2130969520 through 2130969527, with no position fields in this class.
	 */
	public static int[]	attrs7f0403b0Of8		= { 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525,
			2130969526, 2130969527 };
	/**
	 * Two ids, both positions named.
	 */
	public static int[]	attrs7f0403d2Of2		= { 2130969554, 2130969557 };
	/**
	 * Twenty-five ids with no position fields in this class; it shares several ids with
	 * attrs01010095Of14, among them 16842901, 16843087 and 16843692, at different positions.
	 */
	public static int[]	attrs01010095Of25		= { 16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108,
			16843692, 16844085, 2130968703, 2130968704, 2130969666, 2130969873, 2130969874, 2130969875, 2130969876,
			2130969877, 2130969892, 2130969893, 2130969894, 2130969895, 2130969900, 2130969901, 2130969902, 2130969903 };
	/**
	 * Six ids, every position named by the attrs7f040041Of6 group.
	 */
	public static int[]	attrs7f040041Of6		= { 2130968641, 2130968965, 2130969303, 2130969491, 2130969531, 2130969710 };
	/**
	 * Two ids, both positions named.
	 */
	public static int[]	attrs7f040199Of2		= { 2130968985, 2130969304 };
	/**
	 * Three consecutive ids with no position fields in this class.
	 */
	public static int[]	attrs7f0404e7Of3		= { 2130969831, 2130969832, 2130969833 };
	/**
	 * Two ids, both positions named.
	 */
	public static int[]	attrs7f0400f0Of2		= { 2130968816, 2130969829 };
	/**
	 * Nineteen ids, every position named by the attrs7f040048Of19 group.
	 */
	public static int[]	attrs7f040048Of19		= { 2130968648, 2130969017, 2130969018, 2130969019, 2130969388, 2130969462,
			2130969471, 2130969536, 2130969546, 2130969559, 2130969651, 2130969740, 2130969741, 2130969742, 2130969743,
			2130969744, 2130969958, 2130969959, 2130969960 };
	/**
	 * Five ids; position 2 has no field.
	 */
	public static int[]	attrs010100dcOf5		= { 16842972, 16843551, 2130969346, 2130969531, 2130970000 };
	/**
	 * Two ids, both positions named.
	 */
	public static int[]	attrs010100d0Of2		= { 16842960, 2130968910 };
	/**
	 * A single id, read at position 0.
	 */
	public static int[]	attrs7f04019dOf1		= { 2130968989 };
	/**
	 * Fourteen ids with no position fields in this class.
	 */
	public static int[]	attrs01010095Of14		= { 16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107,
			16843108, 16843692, 2130968703, 2130968704, 2130969882, 2130969892, 2130969893 };
	/**
	 * Twelve ids, equal to entries 1 through 11 and 16 of attrs0101031fOf19, so each shared id
	 * sits one position lower here, or five lower for 2130969975.
	 */
	public static int[]	attrs01010320Of12		= { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130969975 };
	/**
	 * Eleven ids starting with 16842960, which also opens attrs010100d0Of2 and attrs010100d0Of15.
	 */
	public static int[]	attrs010100d0Of11		= { 16842960, 2130968656, 2130968906, 2130968907, 2130969037, 2130969304,
			2130969528, 2130969582, 2130969747, 2130969976, 2130969978 };
	/**
	 * Five ids, every position named.
	 */
	public static int[]	attrs7f04014eOf5		= { 2130968910, 2130969643, 2130969644, 2130969645, 2130969646 };
	/**
	 * Fifteen ids; 2130969037, 2130969528 and 2130969582 also appear in attrs010100d0Of11, at
	 * positions 4, 6 and 7 there against 4, 7 and 10 here.
	 */
	public static int[]	attrs010100d0Of15		= { 16842960, 2130968576, 2130968577, 2130968815, 2130969037, 2130969231,
			2130969232, 2130969528, 2130969533, 2130969558, 2130969582, 2130969686, 2130969976, 2130969985, 2130969996 };
	/**
	 * A single id, 2130968905, read at position 0; attrs010100c4Of115 holds the same id at 34.
	 */
	public static int[]	attrs7f040149Of1		= { 2130968905 };
}
