/*
 * Groups attribute resource IDs into int arrays, one per styleable, and gives each attribute's
 * position in its array as an int constant. A caller passes an array to an Android attribute
 * lookup such as obtainStyledAttributes and then reads each value at the matching index. Each
 * index constant must therefore equal the position of its attribute in the array that the static
 * block fills. All arrays are assigned once, when the class is initialized.
 */
package androidx.navigation.common;

public abstract class R$styleable
{
	public static final int[] ColorStateListItem;
	public static final int[] FontFamily;
	public static final int[] FontFamilyFont;
	public static final int[] GradientColor;
	public static final int[] GradientColorItem;
	public static final int[] NavAction;
	public static final int[] NavArgument;
	public static final int[] NavDeepLink;
	public static final int[] NavGraphNavigator;
	public static final int[] Navigator;
	/**
	 * Indexes 0 to 8 follow the nine entries of NavAction in order, so NavAction_popUpTo = 7 reads
	 * the eighth entry of that array.
	 */
	public static final int NavAction_android_id = 0;
	public static final int NavAction_destination = 1;
	public static final int NavAction_enterAnim = 2;
	public static final int NavAction_exitAnim = 3;
	public static final int NavAction_launchSingleTop = 4;
	public static final int NavAction_popEnterAnim = 5;
	public static final int NavAction_popExitAnim = 6;
	public static final int NavAction_popUpTo = 7;
	public static final int NavAction_popUpToInclusive = 8;
	/**
	 * The names are sorted alphabetically, but the indexes follow array order: android_name is 0
	 * and android_defaultValue is 1 in the four-entry NavArgument array.
	 */
	public static final int NavArgument_android_defaultValue = 1;
	public static final int NavArgument_android_name = 0;
	public static final int NavArgument_argType = 2;
	public static final int NavArgument_nullable = 3;
	/**
	 * NavDeepLink has four entries, but only positions 1 to 3 have named constants here, so no
	 * constant in this class reads position 0.
	 */
	public static final int NavDeepLink_action = 1;
	public static final int NavDeepLink_mimeType = 2;
	public static final int NavDeepLink_uri = 3;
	public static final int NavGraphNavigator_startDestination = 0;
	/**
	 * Navigator_android_label is 0 and android_id is 1, matching the two entries of the Navigator
	 * array in that order.
	 */
	public static final int Navigator_android_id = 1;
	public static final int Navigator_android_label = 0;
	
	static {
		ColorStateListItem = new int[] { 16843173, 16843551, 2130968626 };
		// One local array is reused for each styleable built element by element. Each new int[]
		// replaces the local only after the previous field has taken the reference, so every field
		// keeps its own array.
		int[] array = new int[7];
		array[0] = 2130969003;
		array[1] = 2130969004;
		array[2] = 2130969005;
		array[3] = 2130969006;
		array[4] = 2130969007;
		array[5] = 2130969008;
		array[6] = 2130969009;
		FontFamily = array;
		array = new int[10];
		array[0] = 16844082;
		array[1] = 16844083;
		array[2] = 16844095;
		array[3] = 16844143;
		array[4] = 16844144;
		array[5] = 2130969001;
		array[6] = 2130969010;
		array[7] = 2130969011;
		array[8] = 2130969012;
		array[9] = 2130969635;
		FontFamilyFont = array;
		array = new int[12];
		array[0] = 16843165;
		array[1] = 16843166;
		array[2] = 16843169;
		array[3] = 16843170;
		array[4] = 16843171;
		array[5] = 16843172;
		array[6] = 16843265;
		array[7] = 16843275;
		array[8] = 16844048;
		array[9] = 16844049;
		array[10] = 16844050;
		array[11] = 16844051;
		GradientColor = array;
		GradientColorItem = new int[] { 16843173, 16844052 };
		NavAction = new int[] { 16842960, 2130968891, 2130968944, 2130968954, 2130969112, 2130969349, 2130969350, 2130969351, 2130969352 };
		NavArgument = new int[] { 16842755, 16843245, 2130968636, 2130969305 };
		NavDeepLink = new int[] { 16844014, 2130968579, 2130969251, 2130969646 };
		NavGraphNavigator = new int[] { 2130969456 };
		Navigator = new int[] { 16842753, 16842960 };
	}
}
