/*
 * Builds short random phrases from a fixed word list that is decoded once when the class loads,
 * and title-cases strings. The static initializer first fills an integer lookup table and then a
 * 167-entry string table. Each string entry is decoded by one of three private routines: Base64
 * followed by a repeating-key XOR, DES decryption with an 8-byte key taken from a message digest,
 * or decryption with the full digest as its key. buildPhrase uses entries 0 to 165 as candidate
 * words and entry 166 as the starting text, then joins randomly cased words under a random length
 * cap, truncating and padding with random digits when a word overflows. Both tables are static,
 * and only the initializer writes them.
 */
package app.quest.naturalhistory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Only static members are declared, so callers use the class without an instance, and all state is
 * fixed once class initialization finishes.
 */
public class TextCodec {
  /**
   * Holds 167 decoded strings after initialization: indices 0 to 165 are the word pool and index
   * 166 is the starting text for every phrase.
   */
  private static String[] stringTable;
  /**
   * Holds 168 ints that stand in for literal numbers throughout the class. Index 0 holds 1, index
   * 1 holds 0, index 2 holds 166, index 3 holds 2, indices 4 to 166 each hold their index minus
   * one, and index 167 holds 167. Changing any entry changes array sizes, loop bounds and cipher
   * modes elsewhere.
   */
  private static int[] intTable;

  /**
   * Used as the loop test in buildPhrase for both the word loop and the digit padding loop.
   */
  private static boolean isLessThan(final int a, final int b) {
    return a < b;
  }

  static {
    // This call must come first, because initStringTable reads intTable for its array size and for
    // every slot index. Swapping the two calls would dereference a null intTable and fail class
    // initialization.
    initIntTable();
    // Runs every decode routine during class loading, so any decode failure is printed here and
    // leaves a null entry in the table rather than throwing.
    initStringTable();
  }

  /**
   * Decodes a Base64 string, decrypts it with DES and returns the plaintext as UTF-8. It returns
   * null if any step throws, after printing the stack trace.
   */
  private static String decryptDes(final String input, final String pass) {
    try {
      // The DES key is the digest of the UTF-8 pass bytes cut to intTable[9] = 8 bytes, which is
      // the key length DES needs. Arrays.copyOf truncates a longer digest and would zero-pad a
      // shorter one.
      SecretKeySpec key = new SecretKeySpec(
          Arrays.copyOf(
                  MessageDigest.getInstance(
                          "")
                      .digest(pass.getBytes(StandardCharsets.UTF_8)),
                  intTable[9]),
          "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // intTable[3] holds 2, which is the value of Cipher.DECRYPT_MODE, so the cipher is set up to
      // decrypt.
      cipher.init(intTable[3], key);
      // The input is Base64-decoded before decryption, and the decrypted bytes are read back as
      // UTF-8 text.
      return new String(cipher.doFinal(
          Base64.getDecoder()
              .decode(input.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception ex) {
      // A failure is only printed, so the caller cannot tell a decode error from any other null
      // result.
      ex.printStackTrace();
    }

    // This is reached only when the try block threw. Callers store this null directly in
    // stringTable.
    return null;
  }

  /**
   * Used by normalizeTitleCase to let a null argument pass straight through to the else branch.
   */
  private static boolean isNotNull(final Object o) {
    return o != null;
  }

  /**
   * Works like decryptDes but uses the whole digest as the key, with no cut to 8 bytes. The
   * digest, key algorithm and transformation all come from the literals passed to the library
   * calls.
   */
  private static String decryptDefault(final String input, final String pass) {
    try {
      // The key length equals the digest output length, so the cipher named on the next line must
      // accept a key of that size.
      SecretKeySpec key = new SecretKeySpec(
          MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      // This also uses intTable[3] = 2, which is Cipher.DECRYPT_MODE.
      cipher.init(intTable[3], key);
      // The decoding order matches decryptDes: Base64 first, then decryption, then a UTF-8 string.
      return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception ex) {
      // Like decryptDes, it prints the error and falls through to return null.
      ex.printStackTrace();
    }

    return null;
  }

  /**
   * Returns null or an empty string unchanged. Otherwise it upper-cases the first character of
   * each space-separated run using title case and lower-cases the rest. For example, "hELLO wORLD"
   * becomes "Hello World".
   */
  public static String normalizeTitleCase(final String str) {
    // The boolean is turned into 1 or 0 and tested with isNonZero. The whole test reads as "not
    // null and not empty".
    if (isNotNull(str) && !isNonZero(str.isEmpty() ? 1 : 0)) {
      StringBuilder builder = new StringBuilder();
      // num acts as a flag: 1 means the next non-space character starts a word, and 0 means it is
      // inside a word. It starts at 1 so the first character is title-cased.
      int num = intTable[0];

      // Character.isSpaceChar matches Unicode space, line and paragraph separators but not tabs or
      // newlines, so "a\tb" stays a single run and becomes "A\tb".
      for (char c: str.toCharArray()) {
        // a space marks the next character to be title-cased
        if (isNonZero(Character.isSpaceChar(c) ? 1 : 0)) {
          // The space itself is appended unchanged, and the flag is re-armed for the character
          // after it. Several spaces in a row simply keep the flag set.
          num = intTable[0];
        } else if (isNonZero(num)) {
          // Character.toTitleCase is used instead of toUpperCase because some characters have a
          // distinct title-case form. The flag is then cleared so that only one character per run
          // is changed this way.
          c = Character.toTitleCase(c);
          num = intTable[1];
        } else {
          // Every later character in the run is forced to lower case, so "mIxEd" becomes "Mixed".
          c = Character.toLowerCase(c);
        }
        builder.append(c);
      }

      // Builds a new string, and the input is left unchanged.
      return String.valueOf(builder);
    } else {
      return str;
    }
  }

  /**
   * Lets int flags and the 1-or-0 results of boolean tests be checked in the same way.
   */
  private static boolean isNonZero(final int a) {
    return a != 0;
  }

  /**
   * Fills the lookup table described at the intTable field. The entries only need to be set before
   * initStringTable and buildPhrase read them, and the static block ensures that.
   */
  private static void initIntTable()  {
    // The size 168 covers index 167, which initStringTable reads for its own array size.
    intTable = new int[168];
    intTable[0] = 1;
    intTable[1] = 0;
    // 166 is both the size of the word array in buildPhrase and the index of the starting-text
    // entry in stringTable.
    intTable[2] = 166;
    // 2 is used as the cipher mode in both decrypt routines.
    intTable[3] = 2;
    intTable[4] = 3;
    intTable[5] = 4;
    intTable[6] = 5;
    intTable[7] = 6;
    intTable[8] = 7;
    // 8 sets the DES key length in decryptDes.
    intTable[9] = 8;
    intTable[10] = 9;
    intTable[11] = 10;
    intTable[12] = 11;
    intTable[13] = 12;
    intTable[14] = 13;
    intTable[15] = 14;
    intTable[16] = 15;
    intTable[17] = 16;
    intTable[18] = 17;
    // 12 is the target length for the digit padding in buildPhrase.
    intTable[19] = 18;
    intTable[20] = 19;
    intTable[21] = 20;
    intTable[22] = 21;
    intTable[23] = 22;
    intTable[24] = 23;
    intTable[25] = 24;
    intTable[26] = 25;
    intTable[27] = 26;
    intTable[28] = 27;
    intTable[29] = 28;
    intTable[30] = 29;
    intTable[31] = 30;
    intTable[32] = 31;
    intTable[33] = 32;
    intTable[34] = 33;
    intTable[35] = 34;
    intTable[36] = 35;
    intTable[37] = 36;
    intTable[38] = 37;
    intTable[39] = 38;
    intTable[40] = 39;
    intTable[41] = 40;
    intTable[42] = 41;
    intTable[43] = 42;
    intTable[44] = 43;
    intTable[45] = 44;
    intTable[46] = 45;
    intTable[47] = 46;
    intTable[48] = 47;
    intTable[49] = 48;
    intTable[50] = 49;
    intTable[51] = 50;
    intTable[52] = 51;
    intTable[53] = 52;
    intTable[54] = 53;
    intTable[55] = 54;
    intTable[56] = 55;
    intTable[57] = 56;
    intTable[58] = 57;
    intTable[59] = 58;
    intTable[60] = 59;
    intTable[61] = 60;
    intTable[62] = 61;
    intTable[63] = 62;
    intTable[64] = 63;
    intTable[65] = 64;
    intTable[66] = 65;
    intTable[67] = 66;
    intTable[68] = 67;
    intTable[69] = 68;
    intTable[70] = 69;
    intTable[71] = 70;
    intTable[72] = 71;
    intTable[73] = 72;
    intTable[74] = 73;
    intTable[75] = 74;
    intTable[76] = 75;
    intTable[77] = 76;
    intTable[78] = 77;
    intTable[79] = 78;
    intTable[80] = 79;
    intTable[81] = 80;
    intTable[82] = 81;
    intTable[83] = 82;
    intTable[84] = 83;
    intTable[85] = 84;
    intTable[86] = 85;
    intTable[87] = 86;
    intTable[88] = 87;
    intTable[89] = 88;
    intTable[90] = 89;
    intTable[91] = 90;
    intTable[92] = 91;
    intTable[93] = 92;
    intTable[94] = 93;
    intTable[95] = 94;
    intTable[96] = 95;
    intTable[97] = 96;
    intTable[98] = 97;
    intTable[99] = 98;
    intTable[100] = 99;
    intTable[101] = 100;
    intTable[102] = 101;
    intTable[103] = 102;
    intTable[104] = 103;
    intTable[105] = 104;
    intTable[106] = 105;
    intTable[107] = 106;
    intTable[108] = 107;
    intTable[109] = 108;
    intTable[110] = 109;
    intTable[111] = 110;
    intTable[112] = 111;
    intTable[113] = 112;
    intTable[114] = 113;
    intTable[115] = 114;
    intTable[116] = 115;
    intTable[117] = 116;
    intTable[118] = 117;
    intTable[119] = 118;
    intTable[120] = 119;
    intTable[121] = 120;
    intTable[122] = 121;
    intTable[123] = 122;
    intTable[124] = 123;
    intTable[125] = 124;
    intTable[126] = 125;
    intTable[127] = 126;
    intTable[128] = 127;
    intTable[129] = 128;
    intTable[130] = 129;
    intTable[131] = 130;
    intTable[132] = 131;
    intTable[133] = 132;
    intTable[134] = 133;
    intTable[135] = 134;
    intTable[136] = 135;
    intTable[137] = 136;
    intTable[138] = 137;
    intTable[139] = 138;
    intTable[140] = 139;
    intTable[141] = 140;
    intTable[142] = 141;
    intTable[143] = 142;
    intTable[144] = 143;
    intTable[145] = 144;
    intTable[146] = 145;
    intTable[147] = 146;
    intTable[148] = 147;
    intTable[149] = 148;
    intTable[150] = 149;
    intTable[151] = 150;
    intTable[152] = 151;
    intTable[153] = 152;
    intTable[154] = 153;
    intTable[155] = 154;
    intTable[156] = 155;
    intTable[157] = 156;
    intTable[158] = 157;
    intTable[159] = 158;
    intTable[160] = 159;
    intTable[161] = 160;
    intTable[162] = 161;
    intTable[163] = 162;
    intTable[164] = 163;
    intTable[165] = 164;
    intTable[166] = 165;
    // This breaks the index-minus-one pattern: 167 is used as the size of stringTable, one more
    // than the highest slot it fills.
    intTable[167] = 167;
  }

  /**
   * Assigns all 167 slots, one decode call each. The slots reached through intTable[1],
   * intTable[0] and intTable[3] to intTable[166] cover indices 0 to 165, and the last line fills
   * index 166.
   */
  private static void initStringTable()  {
    // intTable[167] = 167 gives indices 0 to 166, which exactly fits the slots assigned below.
    stringTable = new String[intTable[167]];
    // Each slot's routine is fixed here, so moving a line to another index also changes which
    // decoder that entry's data must match.
    stringTable[intTable[1]] = xorDecode("", "");
    stringTable[intTable[0]] = decryptDes("", "");
    stringTable[intTable[3]] = decryptDes("", "");
    stringTable[intTable[4]] = decryptDefault("", "");
    stringTable[intTable[5]] = decryptDefault("", "");
    stringTable[intTable[6]] = decryptDes("", "");
    stringTable[intTable[7]] = xorDecode("", "");
    stringTable[intTable[8]] = decryptDes("", "");
    stringTable[intTable[9]] = xorDecode("", "");
    stringTable[intTable[10]] = xorDecode("", "");
    stringTable[intTable[11]] = decryptDes("", "");
    stringTable[intTable[12]] = xorDecode("", "");
    stringTable[intTable[13]] = decryptDes("", "");
    stringTable[intTable[14]] = decryptDes("", "");
    stringTable[intTable[15]] = decryptDefault("", "");
    stringTable[intTable[16]] = decryptDefault("", "");
    stringTable[intTable[17]] = xorDecode("", "");
    stringTable[intTable[18]] = decryptDefault("", "");
    stringTable[intTable[19]] = decryptDefault("", "");
    stringTable[intTable[20]] = decryptDefault("", "");
    stringTable[intTable[21]] = xorDecode("", "");
    stringTable[intTable[22]] = xorDecode("", "");
    stringTable[intTable[23]] = xorDecode("", "");
    stringTable[intTable[24]] = decryptDes("", "");
    stringTable[intTable[25]] = decryptDes("", "");
    stringTable[intTable[26]] = xorDecode("", "");
    stringTable[intTable[27]] = xorDecode("", "");
    stringTable[intTable[28]] = decryptDes("", "");
    stringTable[intTable[29]] = decryptDefault("", "");
    stringTable[intTable[30]] = decryptDefault("", "");
    stringTable[intTable[31]] = xorDecode("", "");
    stringTable[intTable[32]] = xorDecode("", "");
    stringTable[intTable[33]] = xorDecode("", "");
    stringTable[intTable[34]] = decryptDefault("", "");
    stringTable[intTable[35]] = decryptDefault("", "");
    stringTable[intTable[36]] = decryptDefault("", "");
    stringTable[intTable[37]] = decryptDes("", "");
    stringTable[intTable[38]] = decryptDes("", "");
    stringTable[intTable[39]] = decryptDefault("", "");
    stringTable[intTable[40]] = decryptDes("", "");
    stringTable[intTable[41]] = xorDecode("", "");
    stringTable[intTable[42]] = decryptDes("", "");
    stringTable[intTable[43]] = xorDecode("", "");
    stringTable[intTable[44]] = decryptDes("", "");
    stringTable[intTable[45]] = xorDecode("", "");
    stringTable[intTable[46]] = decryptDes("", "");
    stringTable[intTable[47]] = decryptDes("", "");
    stringTable[intTable[48]] = decryptDefault("", "");
    stringTable[intTable[49]] = decryptDes("", "");
    stringTable[intTable[50]] = xorDecode("", "");
    stringTable[intTable[51]] = decryptDefault("", "");
    stringTable[intTable[52]] = decryptDefault("", "");
    stringTable[intTable[53]] = decryptDefault("", "");
    stringTable[intTable[54]] = decryptDes("", "");
    stringTable[intTable[55]] = decryptDes("", "");
    stringTable[intTable[56]] = xorDecode("", "");
    stringTable[intTable[57]] = decryptDefault("", "");
    stringTable[intTable[58]] = xorDecode("", "");
    stringTable[intTable[59]] = decryptDes("", "");
    stringTable[intTable[60]] = decryptDes("", "");
    stringTable[intTable[61]] = xorDecode("", "");
    stringTable[intTable[62]] = decryptDefault("", "");
    stringTable[intTable[63]] = xorDecode("", "");
    stringTable[intTable[64]] = xorDecode("", "");
    stringTable[intTable[65]] = xorDecode("", "");
    stringTable[intTable[66]] = decryptDes("", "");
    stringTable[intTable[67]] = decryptDes("", "");
    stringTable[intTable[68]] = decryptDes("", "");
    stringTable[intTable[69]] = xorDecode("", "");
    stringTable[intTable[70]] = decryptDes("", "");
    stringTable[intTable[71]] = xorDecode("", "");
    stringTable[intTable[72]] = decryptDes("", "");
    stringTable[intTable[73]] = decryptDes("", "");
    stringTable[intTable[74]] = decryptDes("", "");
    stringTable[intTable[75]] = decryptDefault("", "");
    stringTable[intTable[76]] = decryptDefault("", "");
    stringTable[intTable[77]] = decryptDes("", "");
    stringTable[intTable[78]] = decryptDes("", "");
    stringTable[intTable[79]] = decryptDes("", "");
    stringTable[intTable[80]] = xorDecode("", "");
    stringTable[intTable[81]] = decryptDefault("", "");
    stringTable[intTable[82]] = xorDecode("", "");
    stringTable[intTable[83]] = decryptDefault("", "");
    stringTable[intTable[84]] = decryptDes("", "");
    stringTable[intTable[85]] = xorDecode("", "");
    stringTable[intTable[86]] = xorDecode("", "");
    stringTable[intTable[87]] = decryptDes("", "");
    stringTable[intTable[88]] = xorDecode("", "");
    stringTable[intTable[89]] = xorDecode("", "");
    stringTable[intTable[90]] = xorDecode("", "");
    stringTable[intTable[91]] = xorDecode("", "");
    stringTable[intTable[92]] = xorDecode("", "");
    stringTable[intTable[93]] = decryptDes("", "");
    stringTable[intTable[94]] = xorDecode("", "");
    stringTable[intTable[95]] = decryptDes("", "");
    stringTable[intTable[96]] = xorDecode("", "");
    stringTable[intTable[97]] = xorDecode("", "");
    stringTable[intTable[98]] = xorDecode("", "");
    stringTable[intTable[99]] = decryptDefault("", "");
    stringTable[intTable[100]] = decryptDes("", "");
    stringTable[intTable[101]] = xorDecode("", "");
    stringTable[intTable[102]] = xorDecode("", "");
    stringTable[intTable[103]] = xorDecode("", "");
    stringTable[intTable[104]] = decryptDes("", "");
    stringTable[intTable[105]] = decryptDes("", "");
    stringTable[intTable[106]] = xorDecode("", "");
    stringTable[intTable[107]] = decryptDes("", "");
    stringTable[intTable[108]] = decryptDes("", "");
    stringTable[intTable[109]] = xorDecode("", "");
    stringTable[intTable[110]] = decryptDes("", "");
    stringTable[intTable[111]] = xorDecode("", "");
    stringTable[intTable[112]] = decryptDes("", "");
    stringTable[intTable[113]] = decryptDes("", "");
    stringTable[intTable[114]] = decryptDefault("", "");
    stringTable[intTable[115]] = xorDecode("", "");
    stringTable[intTable[116]] = decryptDes("", "");
    stringTable[intTable[117]] = xorDecode("", "");
    stringTable[intTable[118]] = xorDecode("", "");
    stringTable[intTable[119]] = xorDecode("", "");
    stringTable[intTable[120]] = xorDecode("", "");
    stringTable[intTable[121]] = decryptDefault("", "");
    stringTable[intTable[122]] = decryptDefault("", "");
    stringTable[intTable[123]] = decryptDes("", "");
    stringTable[intTable[124]] = decryptDefault("", "");
    stringTable[intTable[125]] = decryptDes("", "");
    stringTable[intTable[126]] = decryptDefault("", "");
    stringTable[intTable[127]] = decryptDefault("", "");
    stringTable[intTable[128]] = xorDecode("", "");
    stringTable[intTable[129]] = decryptDes("", "");
    stringTable[intTable[130]] = decryptDefault("", "");
    stringTable[intTable[131]] = xorDecode("", "");
    stringTable[intTable[132]] = decryptDefault("", "");
    stringTable[intTable[133]] = decryptDes("", "");
    stringTable[intTable[134]] = xorDecode("", "");
    stringTable[intTable[135]] = decryptDefault("", "");
    stringTable[intTable[136]] = decryptDefault("", "");
    stringTable[intTable[137]] = decryptDes("", "");
    stringTable[intTable[138]] = decryptDes("", "");
    stringTable[intTable[139]] = decryptDes("", "");
    stringTable[intTable[140]] = decryptDefault("", "");
    stringTable[intTable[141]] = decryptDefault("", "");
    stringTable[intTable[142]] = decryptDes("", "");
    stringTable[intTable[143]] = xorDecode("", "");
    stringTable[intTable[144]] = decryptDefault("", "");
    stringTable[intTable[145]] = decryptDes("", "");
    stringTable[intTable[146]] = decryptDes("", "");
    stringTable[intTable[147]] = decryptDes("", "");
    stringTable[intTable[148]] = decryptDes("", "");
    stringTable[intTable[149]] = xorDecode("", "");
    stringTable[intTable[150]] = decryptDefault("", "");
    stringTable[intTable[151]] = decryptDes("", "");
    stringTable[intTable[152]] = decryptDefault("", "");
    stringTable[intTable[153]] = xorDecode("", "");
    stringTable[intTable[154]] = decryptDes("", "");
    stringTable[intTable[155]] = xorDecode("", "");
    stringTable[intTable[156]] = decryptDefault("", "");
    stringTable[intTable[157]] = xorDecode("", "");
    stringTable[intTable[158]] = decryptDes("", "");
    stringTable[intTable[159]] = decryptDefault("", "");
    stringTable[intTable[160]] = decryptDefault("", "");
    stringTable[intTable[161]] = decryptDes("", "");
    stringTable[intTable[162]] = xorDecode("", "");
    stringTable[intTable[163]] = decryptDefault("", "");
    stringTable[intTable[164]] = decryptDefault("", "");
    stringTable[intTable[165]] = decryptDes("", "");
    stringTable[intTable[166]] = decryptDefault("", "");
    // intTable[2] = 166, so this fills the final slot. buildPhrase uses it as the starting text
    // for every phrase and not as a candidate word.
    stringTable[intTable[2]] = decryptDes("", "");
  }

  /**
   * Each call draws a word count, a length cap and, for each word, a choice of word and casing. It
   * appends the word whole when it fits, or else truncates the result and sometimes pads it with
   * digits. The result depends only on stringTable and the values returned by
   * RandomUtil.randomInt.
   */
  public static String buildPhrase() {
    // intTable[2] = 166 slots, which receive stringTable entries 0 to 165.
    String[] words = new String[intTable[2]];
    // The copy is index for index, so words[k] equals stringTable[k] for each k from 0 to 165.
    // Entry 166 is left out of the pool.
    words[intTable[1]] = stringTable[intTable[1]];
    words[intTable[0]] = stringTable[intTable[0]];
    words[intTable[3]] = stringTable[intTable[3]];
    words[intTable[4]] = stringTable[intTable[4]];
    words[intTable[5]] = stringTable[intTable[5]];
    words[intTable[6]] = stringTable[intTable[6]];
    words[intTable[7]] = stringTable[intTable[7]];
    words[intTable[8]] = stringTable[intTable[8]];
    words[intTable[9]] = stringTable[intTable[9]];
    words[intTable[10]] = stringTable[intTable[10]];
    words[intTable[11]] = stringTable[intTable[11]];
    words[intTable[12]] = stringTable[intTable[12]];
    words[intTable[13]] = stringTable[intTable[13]];
    words[intTable[14]] = stringTable[intTable[14]];
    words[intTable[15]] = stringTable[intTable[15]];
    words[intTable[16]] = stringTable[intTable[16]];
    words[intTable[17]] = stringTable[intTable[17]];
    words[intTable[18]] = stringTable[intTable[18]];
    words[intTable[19]] = stringTable[intTable[19]];
    words[intTable[20]] = stringTable[intTable[20]];
    words[intTable[21]] = stringTable[intTable[21]];
    words[intTable[22]] = stringTable[intTable[22]];
    words[intTable[23]] = stringTable[intTable[23]];
    words[intTable[24]] = stringTable[intTable[24]];
    words[intTable[25]] = stringTable[intTable[25]];
    words[intTable[26]] = stringTable[intTable[26]];
    words[intTable[27]] = stringTable[intTable[27]];
    words[intTable[28]] = stringTable[intTable[28]];
    words[intTable[29]] = stringTable[intTable[29]];
    words[intTable[30]] = stringTable[intTable[30]];
    words[intTable[31]] = stringTable[intTable[31]];
    words[intTable[32]] = stringTable[intTable[32]];
    words[intTable[33]] = stringTable[intTable[33]];
    words[intTable[34]] = stringTable[intTable[34]];
    words[intTable[35]] = stringTable[intTable[35]];
    words[intTable[36]] = stringTable[intTable[36]];
    words[intTable[37]] = stringTable[intTable[37]];
    words[intTable[38]] = stringTable[intTable[38]];
    words[intTable[39]] = stringTable[intTable[39]];
    words[intTable[40]] = stringTable[intTable[40]];
    words[intTable[41]] = stringTable[intTable[41]];
    words[intTable[42]] = stringTable[intTable[42]];
    words[intTable[43]] = stringTable[intTable[43]];
    words[intTable[44]] = stringTable[intTable[44]];
    words[intTable[45]] = stringTable[intTable[45]];
    words[intTable[46]] = stringTable[intTable[46]];
    words[intTable[47]] = stringTable[intTable[47]];
    words[intTable[48]] = stringTable[intTable[48]];
    words[intTable[49]] = stringTable[intTable[49]];
    words[intTable[50]] = stringTable[intTable[50]];
    words[intTable[51]] = stringTable[intTable[51]];
    words[intTable[52]] = stringTable[intTable[52]];
    words[intTable[53]] = stringTable[intTable[53]];
    words[intTable[54]] = stringTable[intTable[54]];
    words[intTable[55]] = stringTable[intTable[55]];
    words[intTable[56]] = stringTable[intTable[56]];
    words[intTable[57]] = stringTable[intTable[57]];
    words[intTable[58]] = stringTable[intTable[58]];
    words[intTable[59]] = stringTable[intTable[59]];
    words[intTable[60]] = stringTable[intTable[60]];
    words[intTable[61]] = stringTable[intTable[61]];
    words[intTable[62]] = stringTable[intTable[62]];
    words[intTable[63]] = stringTable[intTable[63]];
    words[intTable[64]] = stringTable[intTable[64]];
    words[intTable[65]] = stringTable[intTable[65]];
    words[intTable[66]] = stringTable[intTable[66]];
    words[intTable[67]] = stringTable[intTable[67]];
    words[intTable[68]] = stringTable[intTable[68]];
    words[intTable[69]] = stringTable[intTable[69]];
    words[intTable[70]] = stringTable[intTable[70]];
    words[intTable[71]] = stringTable[intTable[71]];
    words[intTable[72]] = stringTable[intTable[72]];
    words[intTable[73]] = stringTable[intTable[73]];
    words[intTable[74]] = stringTable[intTable[74]];
    words[intTable[75]] = stringTable[intTable[75]];
    words[intTable[76]] = stringTable[intTable[76]];
    words[intTable[77]] = stringTable[intTable[77]];
    words[intTable[78]] = stringTable[intTable[78]];
    words[intTable[79]] = stringTable[intTable[79]];
    words[intTable[80]] = stringTable[intTable[80]];
    words[intTable[81]] = stringTable[intTable[81]];
    words[intTable[82]] = stringTable[intTable[82]];
    words[intTable[83]] = stringTable[intTable[83]];
    words[intTable[84]] = stringTable[intTable[84]];
    words[intTable[85]] = stringTable[intTable[85]];
    words[intTable[86]] = stringTable[intTable[86]];
    words[intTable[87]] = stringTable[intTable[87]];
    words[intTable[88]] = stringTable[intTable[88]];
    words[intTable[89]] = stringTable[intTable[89]];
    words[intTable[90]] = stringTable[intTable[90]];
    words[intTable[91]] = stringTable[intTable[91]];
    words[intTable[92]] = stringTable[intTable[92]];
    words[intTable[93]] = stringTable[intTable[93]];
    words[intTable[94]] = stringTable[intTable[94]];
    words[intTable[95]] = stringTable[intTable[95]];
    words[intTable[96]] = stringTable[intTable[96]];
    words[intTable[97]] = stringTable[intTable[97]];
    words[intTable[98]] = stringTable[intTable[98]];
    words[intTable[99]] = stringTable[intTable[99]];
    words[intTable[100]] = stringTable[intTable[100]];
    words[intTable[101]] = stringTable[intTable[101]];
    words[intTable[102]] = stringTable[intTable[102]];
    words[intTable[103]] = stringTable[intTable[103]];
    words[intTable[104]] = stringTable[intTable[104]];
    words[intTable[105]] = stringTable[intTable[105]];
    words[intTable[106]] = stringTable[intTable[106]];
    words[intTable[107]] = stringTable[intTable[107]];
    words[intTable[108]] = stringTable[intTable[108]];
    words[intTable[109]] = stringTable[intTable[109]];
    words[intTable[110]] = stringTable[intTable[110]];
    words[intTable[111]] = stringTable[intTable[111]];
    words[intTable[112]] = stringTable[intTable[112]];
    words[intTable[113]] = stringTable[intTable[113]];
    words[intTable[114]] = stringTable[intTable[114]];
    words[intTable[115]] = stringTable[intTable[115]];
    words[intTable[116]] = stringTable[intTable[116]];
    words[intTable[117]] = stringTable[intTable[117]];
    words[intTable[118]] = stringTable[intTable[118]];
    words[intTable[119]] = stringTable[intTable[119]];
    words[intTable[120]] = stringTable[intTable[120]];
    words[intTable[121]] = stringTable[intTable[121]];
    words[intTable[122]] = stringTable[intTable[122]];
    words[intTable[123]] = stringTable[intTable[123]];
    words[intTable[124]] = stringTable[intTable[124]];
    words[intTable[125]] = stringTable[intTable[125]];
    words[intTable[126]] = stringTable[intTable[126]];
    words[intTable[127]] = stringTable[intTable[127]];
    words[intTable[128]] = stringTable[intTable[128]];
    words[intTable[129]] = stringTable[intTable[129]];
    words[intTable[130]] = stringTable[intTable[130]];
    words[intTable[131]] = stringTable[intTable[131]];
    words[intTable[132]] = stringTable[intTable[132]];
    words[intTable[133]] = stringTable[intTable[133]];
    words[intTable[134]] = stringTable[intTable[134]];
    words[intTable[135]] = stringTable[intTable[135]];
    words[intTable[136]] = stringTable[intTable[136]];
    words[intTable[137]] = stringTable[intTable[137]];
    words[intTable[138]] = stringTable[intTable[138]];
    words[intTable[139]] = stringTable[intTable[139]];
    words[intTable[140]] = stringTable[intTable[140]];
    words[intTable[141]] = stringTable[intTable[141]];
    words[intTable[142]] = stringTable[intTable[142]];
    words[intTable[143]] = stringTable[intTable[143]];
    words[intTable[144]] = stringTable[intTable[144]];
    words[intTable[145]] = stringTable[intTable[145]];
    words[intTable[146]] = stringTable[intTable[146]];
    words[intTable[147]] = stringTable[intTable[147]];
    words[intTable[148]] = stringTable[intTable[148]];
    words[intTable[149]] = stringTable[intTable[149]];
    words[intTable[150]] = stringTable[intTable[150]];
    words[intTable[151]] = stringTable[intTable[151]];
    words[intTable[152]] = stringTable[intTable[152]];
    words[intTable[153]] = stringTable[intTable[153]];
    words[intTable[154]] = stringTable[intTable[154]];
    words[intTable[155]] = stringTable[intTable[155]];
    words[intTable[156]] = stringTable[intTable[156]];
    words[intTable[157]] = stringTable[intTable[157]];
    words[intTable[158]] = stringTable[intTable[158]];
    words[intTable[159]] = stringTable[intTable[159]];
    words[intTable[160]] = stringTable[intTable[160]];
    words[intTable[161]] = stringTable[intTable[161]];
    words[intTable[162]] = stringTable[intTable[162]];
    words[intTable[163]] = stringTable[intTable[163]];
    words[intTable[164]] = stringTable[intTable[164]];
    words[intTable[165]] = stringTable[intTable[165]];
    words[intTable[166]] = stringTable[intTable[166]];

    // The same array under another name. The code below reads only from wordList.
    String[] wordList = words;
    // The number of words drawn for this phrase. Each pass of the loop below draws and places one
    // word.
    int wordCount = RandomUtil.randomInt(2d, 3d);
    // The length cap used in the fit test, the plain truncation and the upper bound of the random
    // cutoff.
    int maxLength = RandomUtil.randomInt(8d, 12d);
    // The phrase starts from stringTable entry 166, so its length counts against maxLength before
    // any word is added.
    String phrase = stringTable[intTable[2]];

    // The loop runs wordCount times and starts at intTable[1] = 0. It does not stop early once the
    // cap is reached.
    for (int i = intTable[1]; isLessThan(i, wordCount); i++) {
      // The upper argument is the last valid index, wordList.length - 1 = 165, and the lower
      // argument is the first, so the chosen index is meant to stay inside the 166-word pool. A
      // null entry would throw on the casing calls or on length().
      String word = wordList[RandomUtil.randomInt(0d, wordList.length - intTable[0])];
      // Values 0, 1 and 2 pick lower case, upper case or title case. Any other value leaves the
      // word as it is stored.
      switch (RandomUtil.randomInt(0d, 4d)) {
        // The default branch is listed first, but it still matches only values that no case label
        // covers.
        default:
          break;
        case 0:
          word = word.toLowerCase();
          break;
        case 1:
          word = word.toUpperCase();
          break;
        case 2:
          word = normalizeTitleCase(word);
      }

      // The word is appended whole when the combined length stays within the cap. For example,
      // with a cap of 10, "Moss" followed by "Fern" makes "MossFern" at 8 characters.
      if (isLessOrEqual(phrase.length() + word.length(), maxLength)) {
        phrase += word;
      } else if (isEqual(RandomUtil.randomInt(0d, 1d), intTable[0])) {
        // After this cut the phrase is already at the cap, so a later non-empty word fails the fit
        // test and goes through truncation again.
        phrase = (phrase + word).substring(intTable[1], maxLength);
      } else {
        // Any other draw cuts at a random point from 9 up to maxLength and then pads back toward
        // 12 characters.
        int cutoff = RandomUtil.randomInt(9d, maxLength);
        // The cutoff is drawn with maxLength as its upper argument, and the combined text is
        // longer than maxLength, so the substring call receives an end index no larger than the
        // text length.
        phrase = (phrase + word).substring(intTable[1], cutoff);

        // pad with random digits, appended or prepended, up to 12 characters
        for (int j = cutoff; isLessThan(j, intTable[13]); j++) {
          // Each pass adds the text of one randomInt(0, 9) result, either at the end or at the
          // front depending on a second draw. For example, a cutoff of 10 gives 12 - 10 = 2
          // passes, so "RiverStone" could become "4RiverStone7". A cutoff of 12 or more adds
          // nothing.
          phrase = (isEqual(RandomUtil.randomInt(0d, 1d), intTable[0]) ? phrase + RandomUtil.randomInt(0d, 9d) : RandomUtil.randomInt(0d, 9d) + phrase);
        }
      }
    }

    // A later word that does not fit can send the phrase through truncation again. That cut keeps
    // the first maxLength or cutoff characters, so digits added at the end, or characters pushed
    // back by digits added at the front, can be removed.
    return phrase;
  }

  /**
   * Base64-decodes the input to UTF-8 text and then XORs each character with the pass character at
   * the same position, repeating the pass as often as needed.
   */
  private static String xorDecode(String input, String pass) {
    // Starts at intTable[1] = 0, so the first input character pairs with the first pass character.
    int passIndex = intTable[1];
    // The XOR below works on the decoded UTF-8 characters, not on the raw bytes, so it must be
    // undone character by character.
    input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder output = new StringBuilder();

    for (char c: input.toCharArray()) {
      // The pass index wraps with modulo. With a two-character pass, input positions 0, 1, 2 and 3
      // use pass characters 0, 1, 0 and 1. Casting back to char keeps each result a single UTF-16
      // unit.
      output.append((char)(c ^ pass.toCharArray()[(passIndex % pass.toCharArray().length)]));
      passIndex++;
    }

    // The output has exactly as many characters as the decoded input.
    return String.valueOf(output);
  }

  /**
   * Used in the fit test of buildPhrase, so a phrase that exactly reaches maxLength still takes
   * the word whole.
   */
  private static boolean isLessOrEqual(final int a, final int b) {
    return a <= b;
  }

  /**
   * Compares the random draws in buildPhrase with intTable[0] = 1 to decide between truncation
   * styles and where each padding digit goes.
   */
  private static boolean isEqual(final int a, final int b) {
    return a == b;
  }
}
