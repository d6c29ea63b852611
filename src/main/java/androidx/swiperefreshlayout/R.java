package androidx.swiperefreshlayout;

public final class R {
  public static final class styleable {
    public static final int[] ColorStateListItem;

    public static final int[] FontFamily;

    public static final int[] FontFamilyFont;

    public static final int[] GradientColor;

    public static final int[] GradientColorItem;

    public static final int[] SwipeRefreshLayout;

    /**
     * Index into SwipeRefreshLayout: position 0 is its only attribute, so this index and that
     * array's order must change together.
     */
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;

    static {
      ColorStateListItem = new int[] { 16843173, 16843551 /*0x101031f*/, 16844359 /*0x1010647*/, 2130968617, 2130968763 };
      FontFamily = new int[] { 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742 };
      FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968734, 2130968743, 2130968744, 2130968745, 2130968940 };
      GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
      GradientColorItem = new int[] { 16843173, 16844052 };
      SwipeRefreshLayout = new int[] { 2130968895 };
    }
  }
}
