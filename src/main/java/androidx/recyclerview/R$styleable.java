/*
 * Holds the attribute ID arrays used to read styled attributes for RecyclerView and for fonts,
 * gradients and color state lists. Each RecyclerView_* constant is the position of one attribute
 * within the RecyclerView array that the static block builds. Values are read at those indexes
 * after the array is passed to an attribute lookup, so the constants and the array order must
 * change together.
 */
package androidx.recyclerview;

public abstract class R$styleable
{
	public static final int[] ColorStateListItem;
	public static final int[] FontFamily;
	public static final int[] FontFamilyFont;
	public static final int[] GradientColor;
	public static final int[] GradientColorItem;
	public static final int[] RecyclerView;
	/**
	 * Index 0 is android_orientation, not clipToPadding. The twelve indexes follow the array
	 * order, so RecyclerView_spanCount = 10 reads the eleventh entry.
	 */
	public static final int RecyclerView_android_clipToPadding = 1;
	public static final int RecyclerView_android_descendantFocusability = 2;
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_fastScrollEnabled = 3;
	public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
	public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
	public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
	public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
	public static final int RecyclerView_layoutManager = 8;
	public static final int RecyclerView_reverseLayout = 9;
	public static final int RecyclerView_spanCount = 10;
	public static final int RecyclerView_stackFromEnd = 11;
	
	static {
		// These first five arrays hold the same values, in the same order, as the arrays of the
		// same names in androidx.navigation.common.R$styleable.
		ColorStateListItem = new int[] { 16843173, 16843551, 2130968626 };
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
		// A fresh twelve-element array is allocated here. Writing into the previous one instead
		// would overwrite the contents that GradientColor already references.
		array = new int[12];
		array[0] = 16842948;
		array[1] = 16842987;
		array[2] = 16842993;
		array[3] = 2130968975;
		array[4] = 2130968976;
		array[5] = 2130968977;
		array[6] = 2130968978;
		array[7] = 2130968979;
		array[8] = 2130969116;
		array[9] = 2130969394;
		array[10] = 2130969443;
		array[11] = 2130969454;
		RecyclerView = array;
	}
}
