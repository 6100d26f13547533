/*
 * Holds fixed tables of int identifiers, one array per kind of element, each paired with int
 * constants that name positions inside it. The class has no methods and no mutable fields of its
 * own. Callers hand one of the arrays to whatever resolves values and then read the result at the
 * matching index constant. An index constant is only meaningful with the array declared just above
 * it, because the same identifier often sits at different positions in different arrays. Some
 * arrays have slots that no constant names.
 */
package app.resource.ids;

/**
 * Every member is static, so nothing here depends on an instance; the class serves only as a
 * namespace for the constants below.
 */
public final class StyleableIds {
    /**
     * Eight identifiers in ascending numeric order. The eight index constants that follow cover
     * positions 0 through 7 one to one, so the array length equals the highest index plus one.
     */
    public static final int[] actionBarAttrs = {
        16842964, 16843919, 16844096, 2130903335,
        2130903356, 2130903553, 2130903554, 2130903776
    };
    /**
     * Example: this constant is 0, so in a result laid out in the same order as actionBarAttrs,
     * position 0 carries the value for the first entry, 16842964.
     */
    public static final int indexActionBar_background = 0;
    public static final int indexActionBar_backgroundSplit = 1;
    public static final int indexActionBar_backgroundStacked = 2;
    public static final int indexActionBar_contentInsetEnd = 3;
    public static final int indexActionBar_contentInsetStart = 4;
    public static final int indexActionBar_elevation = 5;
    public static final int indexActionBar_hideOnScroll = 6;
    public static final int indexActionBar_popupTheme = 7;

    /**
     * Two identifiers; the pair of constants below maps positions 0 and 1 in the order the values
     * are listed.
     */
    public static final int[] compatAttrs = {
        2130903551, 2130903552
    };
    /**
     * Reading position 0 gives the value for 2130903551 and position 1 the value for 2130903552.
     */
    public static final int indexCompat_titleTextAppearance = 0;
    public static final int indexCompat_subtitleTextAppearance = 1;

    /**
     * Seventeen identifiers at positions 0 to 16. The constants below stop at 15, so the last
     * entry, 2130903737 at position 16, has no named index in this group.
     */
    public static final int[] colorAttrs = {
        16843840, 2130903110, 2130903121,
        2130903122, 2130903123, 2130903124,
        2130903125, 2130903127, 2130903128,
        2130903129, 2130903414, 2130903668,
        2130903670, 2130903671, 2130903674,
        2130903734, 2130903737
    };
    /**
     * The first entry, 16842804, is also the first entry of dialogAttrs, visibilityAttrs and
     * tabAttrs, each time at position 0.
     */
    public static final int indexColor_color = 0;
    public static final int indexColor_backgroundTintLight = 1;
    public static final int indexColor_backgroundTintLightHighlight = 2;
    public static final int indexColor_backgroundTintLightMuted = 3;
    public static final int indexColor_backgroundTintLightMutedHighlight = 4;
    public static final int indexColor_backgroundTintDark = 5;
    public static final int indexColor_backgroundTintDarkHighlight = 6;
    public static final int indexColor_backgroundTintDarkMuted = 7;
    public static final int indexColor_backgroundTintDarkMutedHighlight = 8;
    public static final int indexColor_backgroundTint = 9;
    public static final int indexColor_backgroundTintHighlight = 10;
    public static final int indexColor_pressedColor = 11;
    public static final int indexColor_rippleColor = 12;
    public static final int indexColor_rippleColorLight = 13;
    public static final int indexColor_switchCheckedColor = 14;
    /**
     * 2130903734 sits at position 15 here, while the same identifier sits at position 0 in
     * tintAttrs; an index from one group used with another array would read the wrong slot.
     */
    public static final int indexColor_tintColorControlHighlightLight = 15;

    /**
     * Forty-two identifiers at positions 0 through 41, listed three per row, so row r holds
     * positions 3r to 3r+2. Values shared with other groups reappear here, such as 2130903734 and
     * 2130903737 at positions 37 and 38.
     */
    public static final int[] dialogAttrs = {
        16842804, 16842901, 16842904,
        16842923, 16843039, 16843087,
        16843237, 2130903173, 2130903174,
        2130903177, 2130903178, 2130903180,
        2130903181, 2130903182, 2130903184,
        2130903185, 2130903186, 2130903187,
        2130903188, 2130903189, 2130903190,
        2130903195, 2130903196, 2130903197,
        2130903199, 2130903207, 2130903208,
        2130903209, 2130903210, 2130903211,
        2130903212, 2130903213, 2130903347,
        2130903425, 2130903437, 2130903441,
        2130903719, 2130903734, 2130903737,
        2130903743, 2130903851, 2130903855
    };
    /**
     * Example: position 0 holds 16842804 and position 41, the last, holds 2130903855; both ends of
     * the array are named by a constant.
     */
    public static final int indexDialog_title = 0;
    public static final int indexDialog_backgroundLight = 1;
    public static final int indexDialog_backgroundDark = 2;
    public static final int indexDialog_accent = 3;
    public static final int indexDialog_button = 4;
    public static final int indexDialog_error = 5;
    public static final int indexDialog_management = 6;
    public static final int indexDialog_backgroundTransparent = 7;
    public static final int indexDialog_backgroundTransparentDark = 8;
    public static final int indexDialog_backgroundLocked = 9;
    public static final int indexDialog_accentLocked = 10;
    public static final int indexDialog_errorLocked = 11;
    public static final int indexDialog_managementLocked = 12;
    public static final int indexDialog_backgroundDisabled = 13;
    public static final int indexDialog_accentDisabled = 14;
    public static final int indexDialog_errorDisabled = 15;
    public static final int indexDialog_managementDisabled = 16;
    public static final int indexDialog_backgroundLightShadow = 17;
    public static final int indexDialog_accentLightShadow = 18;
    public static final int indexDialog_errorLightShadow = 19;
    public static final int indexDialog_managementLightShadow = 20;
    public static final int indexDialog_backgroundShadow = 21;
    public static final int indexDialog_accentShadow = 22;
    public static final int indexDialog_errorShadow = 23;
    public static final int indexDialog_managementShadow = 24;
    public static final int indexDialog_backgroundDarkShadow = 25;
    public static final int indexDialog_accentDarkShadow = 26;
    public static final int indexDialog_errorDarkShadow = 27;
    public static final int indexDialog_managementDarkShadow = 28;
    public static final int indexDialog_backgroundTransparentShadow = 29;
    public static final int indexDialog_accentTransparentShadow = 30;
    public static final int indexDialog_backgroundTransparentDarkShadow = 31;
    public static final int indexDialog_accentTransparentDarkShadow = 32;
    public static final int indexDialog_backgroundLightTransparent = 33;
    public static final int indexDialog_accentLightTransparent = 34;
    public static final int indexDialog_backgroundDarkTransparent = 35;
    public static final int indexDialog_accentDarkTransparent = 36;
    public static final int indexDialog_accentTransparent = 37;
    /**
     * The constants jump from 37 to 39, so position 38, which holds 2130903737, has no named index
     * in this group.
     */
    public static final int indexDialog_errorPanel = 39;
    public static final int indexDialog_selection = 40;
    public static final int indexDialog_splitLight = 41;

    /**
     * Seven identifiers, covered one to one by the index constants 0 through 6.
     */
    public static final int[] fontAttrs = {
        2130903172, 2130903191, 2130903192,
        2130903193, 2130903732, 2130903749,
        2130903750
    };
    /**
     * 2130903732 sits at position 4 here and at position 1 of textAttrs, and 2130903750 sits at
     * position 6 here and position 2 there.
     */
    public static final int indexFont_contentScale = 0;
    public static final int indexFont_fontWeight = 1;
    public static final int indexFont_fontStretch = 2;
    public static final int indexFont_fontVariation = 3;
    public static final int indexFont_fontStyle = 4;
    public static final int indexFont_zoom = 5;
    public static final int indexFont_viewportInitialScale = 6;

    /**
     * Two identifiers mapped to positions 0 and 1 by the constants below.
     */
    public static final int[] gradientAttrs = {
        2130903203, 2130903206
    };
    public static final int indexGradient_gradientBegin = 0;
    public static final int indexGradient_gradientEnd = 1;

    /**
     * Three identifiers; 2130903599 at position 1 is also the only entry of spinnerAttrs, where it
     * sits at position 0.
     */
    public static final int[] imageAttrs = {
        2130903204, 2130903599, 2130903733
    };
    public static final int indexImage_imageList = 0;
    public static final int indexImage_spinnerImageList = 1;
    public static final int indexImage_weightImageList = 2;

    /**
     * 2130903119 sits at position 0 here and is also the sole entry of paddingAttrs, again at
     * position 0.
     */
    public static final int[] layoutAttrs = {
        2130903119, 2130903120
    };
    public static final int indexLayout_margin = 0;
    public static final int indexLayout_marginInset = 1;

    /**
     * Seventeen identifiers at positions 0 to 16, three per row. 2130903110 is at position 1 here
     * and also at position 1 in colorAttrs, so those two groups agree on that slot.
     */
    public static final int[] menuAttrs = {
        16842766, 2130903110, 2130903111,
        2130903130, 2130903335, 2130903347,
        2130903372, 2130903373, 2130903425,
        2130903435, 2130903609, 2130903703,
        2130903719, 2130903734, 2130903737,
        2130903743, 2130903917
    };
    /**
     * Position 0 holds 16842766, which is also position 0 of listAttrs.
     */
    public static final int indexMenu_standardMenu = 0;
    public static final int indexMenu_backgroundTintLight = 1;
    public static final int indexMenu_backgroundTintLightHighlight = 2;
    public static final int indexMenu_closeItemLayout = 3;
    public static final int indexMenu_elevation = 4;
    public static final int indexMenu_headerImageList = 5;
    public static final int indexMenu_headerImageSource = 6;
    public static final int indexMenu_headerImageWidth = 7;
    public static final int indexMenu_itemBackground = 8;
    public static final int indexMenu_itemIconTint = 9;
    public static final int indexMenu_itemImageIndex = 10;
    public static final int indexMenu_itemSelected = 11;
    public static final int indexMenu_itemUnused = 12;
    /**
     * The constants skip from 12 to 15, so positions 13 and 14, holding 2130903734 and 2130903737,
     * have no named index here.
     */
    public static final int indexMenu_viewportInitialScale = 15;
    public static final int indexMenu_visibleItemCount = 16;

    /**
     * One identifier, so the only valid index is 0.
     */
    public static final int[] paddingAttrs = {
        2130903119
    };
    public static final int indexPadding_margin = 0;

    /**
     * Two identifiers mapped to positions 0 and 1.
     */
    public static final int[] pressedAttrs = {
        2130903474, 2130903557
    };
    public static final int indexPressed_pressedListener = 0;
    public static final int indexPressed_volumeKeyNavigation = 1;

    /**
     * Three identifiers mapped to positions 0, 1 and 2 by the constants below.
     */
    public static final int[] rippleAttrs = {
        16843017, 16843264, 2130903411
    };
    public static final int indexRipple_drawable = 0;
    public static final int indexRipple_layerType = 1;
    public static final int indexRipple_spinnerListDivider = 2;

    /**
     * A single identifier, so the only valid index is 0.
     */
    public static final int[] scrollAttrs = {
        16843296
    };
    public static final int indexScroll_scrollbarStyle = 0;

    /**
     * Twenty-one identifiers at positions 0 to 20, three per row. The first entry, 16842964, is
     * also the first entry of actionBarAttrs and widgetAttrs.
     */
    public static final int[] searchAttrs = {
        16842964, 16843191, 16843192,
        16843193, 16843194, 16843237,
        2130903110, 2130903111, 2130903273,
        2130903335, 2130903436, 2130903438,
        2130903439, 2130903440, 2130903442,
        2130903443, 2130903719, 2130903734,
        2130903737, 2130903778, 2130903779
    };
    /**
     * Positions 1 to 4 hold 16843191 through 16843194, the same four values that toolbarAttrs
     * holds at positions 0 to 3.
     */
    public static final int indexSearch_color = 0;
    public static final int indexSearch_searchMode = 1;
    public static final int indexSearch_dropDownAnchor = 2;
    public static final int indexSearch_voiceLayout = 3;
    public static final int indexSearch_submitLayout = 4;
    public static final int indexSearch_accent = 5;
    public static final int indexSearch_backgroundTintLight = 6;
    public static final int indexSearch_backgroundTintLightHighlight = 7;
    public static final int indexSearch_gradientEnd = 8;
    public static final int indexSearch_happyEmoji = 9;
    public static final int indexSearch_retryEmoji = 10;
    public static final int indexSearch_sadEmoji = 11;
    public static final int indexSearch_successEmoji = 12;
    public static final int indexSearch_thinkEmoji = 13;
    public static final int indexSearch_unsureEmoji = 14;
    public static final int indexSearch_viewportInitialScale = 15;
    public static final int indexSearch_visibleItemCount = 16;
    /**
     * Positions 17 and 18, holding 2130903734 and 2130903737, have no constant; the named indices
     * resume at 19 for 2130903778.
     */
    public static final int indexSearch_zoomControlsView = 19;
    public static final int indexSearch_zoomOut = 20;

    /**
     * Three identifiers mapped to positions 0, 1 and 2.
     */
    public static final int[] textAttrs = {
        2130903171, 2130903732, 2130903750
    };
    public static final int indexText_allPadding = 0;
    public static final int indexText_imageList = 1;
    public static final int indexText_viewportInitialScale = 2;

    /**
     * Ten identifiers at positions 0 to 9.
     */
    public static final int[] themeAttrs = {
        16843277, 2130903297, 2130903298,
        2130903299, 2130903300, 2130903656,
        2130903709, 2130903940, 2130903941,
        2130903942
    };
    /**
     * No constant names position 0, which holds 16843277; the named indices start at 1.
     */
    public static final int indexTheme_themeClass = 1;
    public static final int indexTheme_themeName = 2;
    public static final int indexTheme_themeClassName = 3;
    public static final int indexTheme_themeNameCode = 4;
    /**
     * Position 5, holding 2130903656, is skipped; the constants jump from 4 to 6.
     */
    public static final int indexTheme_snackbarButtonStyle = 6;
    public static final int indexTheme_uiLayout = 7;
    public static final int indexTheme_uiLayoutIndex = 8;
    public static final int indexTheme_uiLayoutName = 9;

    /**
     * Ten identifiers covered one to one by indices 0 to 9. The first four entries equal positions
     * 1 to 4 of searchAttrs, so the same value is read at an index one lower here.
     */
    public static final int[] toolbarAttrs = {
        16843191, 16843192, 16843193,
        16843194, 2130903458, 2130903467,
        2130903468, 2130903475, 2130903476,
        2130903480
    };
    public static final int indexToolbar_contentInsetLeft = 0;
    public static final int indexToolbar_contentInsetRight = 1;
    public static final int indexToolbar_contentInsetStart = 2;
    public static final int indexToolbar_contentInsetEnd = 3;
    public static final int indexToolbar_background = 4;
    public static final int indexToolbar_backgroundSplit = 5;
    public static final int indexToolbar_backgroundStacked = 6;
    public static final int indexToolbar_elevation = 7;
    public static final int indexToolbar_hideOnScroll = 8;
    public static final int indexToolbar_popupTheme = 9;

    /**
     * Two identifiers. thumbAttrs below lists the same two values in the same order as a separate
     * array object, so the index constants of either group give the same positions.
     */
    public static final int[] trackAttrs = {
        2130903159, 2130903918
    };
    public static final int indexTrack_trackPadding = 0;
    public static final int indexTrack_tryState = 1;

    public static final int[] thumbAttrs = {
        2130903159, 2130903918
    };
    public static final int indexThumb_trackPadding = 0;
    public static final int indexThumb_tryState = 1;

    /**
     * Both entries also appear at positions 15 and 16 of colorAttrs; here they sit at 0 and 1.
     */
    public static final int[] tintAttrs = {
        2130903734, 2130903737
    };
    public static final int indexTint_tintColorLight = 0;
    public static final int indexTint_tintColorControlNormalLight = 1;

    /**
     * Three identifiers. visibilityAttrs differs from this array only in its first entry, so
     * positions 1 and 2 hold the same values in both.
     */
    public static final int[] titleAttrs = {
        16843958, 16844159, 2130903556
    };
    public static final int indexTitle_maxLines = 0;
    public static final int indexTitle_windowFrame = 1;
    public static final int indexTitle_tintColorLight = 2;

    /**
     * The brackets after the name give the same int[] type in Java as the other arrays.
     */
    public static final int visibilityAttrs[] = {
        16842804, 16844159, 2130903556
    };
    public static final int indexVisibility_color = 0;
    public static final int indexVisibility_windowFrame = 1;
    public static final int indexVisibility_tintColorLight = 2;

    /**
     * Three identifiers mapped to positions 0, 1 and 2.
     */
    public static final int windowAttrs[] = {
        2130903651, 2130903783, 2130903877
    };
    public static final int indexWindow_window = 0;
    public static final int indexWindow_windowActionBar = 1;
    public static final int indexWindow_windowActionBarOverlay = 2;

    /**
     * Twenty-three identifiers at positions 0 to 22, three per row. Its first entry matches the
     * first entry of actionBarAttrs and searchAttrs.
     */
    public static final int widgetAttrs[] = {
        16842964, 16842973, 16843039,
        2130903335, 2130903418, 2130903457,
        2130903459, 2130903461, 2130903462,
        2130903463, 2130903464, 2130903467,
        2130903468, 2130903469, 2130903470,
        2130903471, 2130903472, 2130903473,
        2130903477, 2130903480, 2130903614,
        2130903734, 2130903737
    };
    /**
     * Example: this constant is 0, selecting 16842964; indexWidget_color is 2, selecting 16843039.
     */
    public static final int indexWidget_gravity = 0;
    public static final int indexWidget_orientation = 1;
    public static final int indexWidget_color = 2;
    public static final int indexWidget_checkboxGravity = 3;
    public static final int indexWidget_checkDrawable = 4;
    public static final int indexWidget_enabled = 5;
    public static final int indexWidget_expandEnabled = 6;
    public static final int indexWidget_maxLines = 7;
    public static final int indexWidget_maxItemHeight = 8;
    public static final int indexWidget_maxItemWidth = 9;
    public static final int indexWidget_maxItemCount = 10;
    public static final int indexWidget_minItemCount = 11;
    public static final int indexWidget_minItemHeight = 12;
    public static final int indexWidget_minItemWidth = 13;
    public static final int indexWidget_minLines = 14;
    public static final int indexWidget_minSeparation = 15;
    public static final int indexWidget_minSeparationWidth = 16;
    public static final int indexWidget_orientationMode = 17;
    public static final int indexWidget_textScaleMode = 18;
    public static final int indexWidget_themeNameCode = 19;
    /**
     * The named indices end at 20, so positions 21 and 22, holding 2130903734 and 2130903737, have
     * no constant.
     */
    public static final int indexWidget_viewportInitialScale = 20;

    /**
     * One identifier, so the only valid index is 0.
     */
    public static final int spinnerAttrs[] = {
        2130903599
    };
    public static final int indexSpinner_imageList = 0;

    /**
     * One identifier, so the only valid index is 0.
     */
    public static final int switchAttrs[] = {
        2130903454
    };
    public static final int indexSwitch_thumbImageList = 0;

    /**
     * One identifier, so the only valid index is 0.
     */
    public static final int radioAttrs[] = {
        2130903126
    };
    public static final int indexRadio_checkableButton = 0;

    /**
     * Ten identifiers covered by indices 0 to 9. 2130903273 falls within this numeric run but is
     * absent here; it sits at position 8 of searchAttrs.
     */
    public static final int seekBarAttrs[] = {
        2130903268, 2130903269, 2130903270,
        2130903271, 2130903272, 2130903274,
        2130903275, 2130903276, 2130903277,
        2130903278
    };
    public static final int indexSeekBar_seekBarVertical = 0;
    public static final int indexSeekBar_seekBarPadding = 1;
    public static final int indexSeekBar_seekBarShaderColor = 2;
    public static final int indexSeekBar_seekBarCap = 3;
    public static final int indexSeekBar_seekBarStyle = 4;
    public static final int indexSeekBar_seekBarTextStyle = 5;
    public static final int indexSeekBar_seekBarListStyle = 6;
    public static final int indexSeekBar_seekBarSize = 7;
    public static final int indexSeekBar_textHeightMode = 8;
    public static final int indexSeekBar_textSpacingMode = 9;

    /**
     * Eight identifiers covered one to one by indices 0 to 7.
     */
    public static final int[] checkAttrs = {
        16843039, 2130903072, 2130903087,
        2130903107, 2130903110, 2130903111,
        2130903335, 2130903605
    };
    public static final int indexCheck_currentLayout = 0;
    public static final int indexCheck_borderDrawable = 1;
    public static final int indexCheck_buttonBinding = 2;
    public static final int indexCheck_contentViewIndex = 3;
    public static final int indexCheck_menuItemUnused = 4;
    public static final int indexCheck_selection = 5;
    public static final int indexCheck_viewportInitialScale = 6;
    public static final int indexCheck_weightImageList = 7;

    /**
     * Sixteen identifiers at positions 0 to 15, three per row with four in the last.
     */
    public static final int[] windowStyleAttrs = {
        16842901, 16842902, 16842903,
        16842904, 16842906, 16842907,
        16843105, 16843106, 16843107,
        16843108, 16843692, 16844165,
        2130903401, 2130903409, 2130903826, 2130903854
    };
    public static final int indexWindowStyle_windowFullscreen = 0;
    public static final int indexWindowStyle_windowIsFloating = 1;
    public static final int indexWindowStyle_windowIsTranslucent = 2;
    public static final int indexWindowStyle_windowEnterAnimation = 3;
    public static final int indexWindowStyle_windowExitAnimation = 4;
    public static final int indexWindowStyle_windowOpenAnimation = 5;
    public static final int indexWindowStyle_windowCloseAnimation = 6;
    public static final int indexWindowStyle_taskOpenAnimation = 7;
    public static final int indexWindowStyle_taskCloseAnimation = 8;
    public static final int indexWindowStyle_taskEnterAnimation = 9;
    public static final int indexWindowStyle_taskExitAnimation = 10;
    /**
     * Position 11, holding 16844165, has no constant; the indices skip from 10 to 12.
     */
    public static final int indexWindowStyle_windowIsSwipeable = 12;
    /**
     * Positions 13 and 15, holding 2130903409 and 2130903854, also have no named index.
     */
    public static final int indexWindowStyle_windowElevation = 14;

    /**
     * One identifier, so the only valid index is 0.
     */
    public static final int gridAttrs[] = {
        2130903852
    };
    public static final int indexGrid_toggleChecked = 0;

    /**
     * Sixty-five identifiers at positions 0 to 64, the largest array in the class, listed three
     * per row so row r holds positions 3r to 3r+2.
     */
    public static final int[] listAttrs = {
        16842766, 16842906, 16843039,
        16843071, 16843088, 2130903136,
        2130903137, 2130903138, 2130903139,
        2130903140, 2130903141, 2130903142,
        2130903143, 2130903144, 2130903145,
        2130903146, 2130903279, 2130903280,
        2130903281, 2130903282, 2130903283,
        2130903284, 2130903339, 2130903340,
        2130903341, 2130903342, 2130903343,
        2130903344, 2130903348, 2130903349,
        2130903350, 2130903351, 2130903352,
        2130903353, 2130903354, 2130903357,
        2130903420, 2130903421, 2130903422,
        2130903423, 2130903428, 2130903429,
        2130903430, 2130903431, 2130903678,
        2130903679, 2130903680, 2130903681,
        2130903682, 2130903691, 2130903692,
        2130903693, 2130903699, 2130903700,
        2130903701, 2130903734, 2130903737,
        2130903764, 2130903765, 2130903766,
        2130903767, 2130903768, 2130903787,
        2130903788, 2130903789
    };
    /**
     * Example: indexList_dropDownWidth is 11; with three entries per row, position 11 is the last
     * entry of the fourth row, 2130903142.
     */
    public static final int indexList_standardMenu = 0;
    public static final int indexList_closeItemLayout = 1;
    public static final int indexList_elevation = 2;
    public static final int indexList_backgroundTintLightMutedHighlight = 3;
    public static final int indexList_closeIcon = 4;
    public static final int indexList_dropDownAnchor = 5;
    public static final int indexList_dropDownListViewStyle = 6;
    public static final int indexList_dropDownSelector = 7;
    public static final int indexList_dropDownSpinnerStyle = 8;
    public static final int indexList_dropDownView = 9;
    public static final int indexList_dropDownVerticalOffset = 10;
    public static final int indexList_dropDownWidth = 11;
    public static final int indexList_dropdownListPreferredItemHeight = 12;
    public static final int indexList_graphAdapter = 13;
    public static final int indexList_searchIcon = 14;
    public static final int indexList_searchView = 15;
    public static final int indexList_theme = 16;
    public static final int indexList_toggleDrawable = 17;
    public static final int indexList_toggleLayout = 18;
    public static final int indexList_toggleUncheckedColor = 19;
    public static final int indexList_toggleView = 20;
    public static final int indexList_toolbarTintBaseColor = 21;
    public static final int indexList_toolbarTitleTextAppearance = 22;
    public static final int indexList_windowOutsetBottomSheet = 23;
    public static final int indexList_gridLayoutManager = 24;
    public static final int indexList_layoutInsets = 25;
    public static final int indexList_menuItemLayout = 26;
    public static final int indexList_galleryItemBackground = 27;
    public static final int indexList_linearLayoutManager = 28;
    public static final int indexList_weightImageList = 29;
    public static final int indexList_bold = 30;
    public static final int indexList_italic = 31;
    public static final int indexList_fontFeature = 32;
    public static final int indexList_fontMerge = 33;
    public static final int indexList_imageIndex = 34;
    public static final int indexList_imageList = 35;
    public static final int indexList_imageSource = 36;
    public static final int indexList_itemBackground = 37;
    public static final int indexList_itemIconTint = 38;
    public static final int indexList_itemImageIndex = 39;
    public static final int indexList_itemSelected = 40;
    public static final int indexList_maxWidth = 41;
    public static final int indexList_menuItem = 42;
    public static final int indexList_minHeight = 43;
    public static final int indexList_minWidth = 44;
    public static final int indexList_navigationIcon = 45;
    public static final int indexList_navigationButton = 46;
    public static final int indexList_navigationContentDescription = 47;
    public static final int indexList_navigationDrawable = 48;
    public static final int indexList_accent = 49;
    public static final int indexList_accentError = 50;
    public static final int indexList_backgroundTintLight = 51;
    public static final int indexList_backgroundTintDarkMutedHighlight = 52;
    public static final int indexList_accentLightHighlight = 53;
    public static final int indexList_accentErrorHighlight = 54;
    /**
     * Positions 55 and 56, which hold 2130903734 and 2130903737, have no constant; the indices
     * jump from 54 to 57.
     */
    public static final int indexList_accentHighlight = 57;
    public static final int indexList_accentErrorLowHighlight = 58;
    public static final int indexList_backgroundTintLightMuted = 59;
    public static final int indexList_accentLightLowHighlight = 60;
    public static final int indexList_accentErrorHighlightTransparency = 61;
    public static final int indexList_accentErrorLowHighlightTransparency = 62;
    public static final int indexList_accentErrorDarkHighlight = 63;
    public static final int indexList_accentErrorLightHighlight = 64;

    /**
     * Three identifiers mapped to positions 0, 1 and 2.
     */
    public static final int tabAttrs[] = {
        16842804, 2130903345, 2130903346
    };
    public static final int indexTab_tabContentStart = 0;
    public static final int indexTab_tabGravity = 1;
    public static final int indexTab_tabMaxWidth = 2;
}
