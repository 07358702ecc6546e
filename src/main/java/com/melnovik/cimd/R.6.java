package com.melnovik.cimd;

public final class R {

    public static final class styleable {
        /**
         * Attributes that can be used with a CircleImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleImageView_border_width com.melnovik.cimd:border_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleImageView_border_color com.melnovik.cimd:border_color}</code></td><td></td></tr>
         * </table>
         * @see #CircleImageView_border_color
         * @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010001, 0x7f010002
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#border_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.melnovik.cimd:border_color
         */
        public static final int CircleImageView_border_color = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#border_width}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.melnovik.cimd:border_width
         */
        public static final int CircleImageView_border_width = 0;
        /**
         * Attributes that can be used with a CirclePageIndicator.
         */
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f01003d, 0x7f01003f, 0x7f010041,
            0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         * @attr name android:background
         */
        public static final int CirclePageIndicator_android_background = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         * @attr name android:orientation
         */
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        /**
         * Attributes that can be used with a ConvenientBanner.
         */
        public static final int[] ConvenientBanner = {
            0x7f010000
        };
        public static final int ConvenientBanner_canLoop = 0;
        /**
         * Attributes that can be used with a CoverFlow.
         */
        public static final int[] CoverFlow = {
            0x7f010079, 0x7f01007a
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#coverage}
         * attribute's value can be found in the {@link #CoverFlow} array.
         *
         * @attr name com.melnovik.cimd:coverage
         */
        public static final int CoverFlow_coverage = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#unselectedScale}
         * attribute's value can be found in the {@link #CoverFlow} array.
         *
         * @attr name com.melnovik.cimd:unselectedScale
         */
        public static final int CoverFlow_unselectedScale = 1;
        /**
         * Attributes that can be used with a CustomRadioGroup.
         */
        public static final int[] CustomRadioGroup = {
            0x7f010003, 0x7f010004
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#rg_horizontal_spacing}
         * attribute's value can be found in the {@link #CustomRadioGroup} array.
         *
         * @attr name com.melnovik.cimd:rg_horizontal_spacing
         */
        public static final int CustomRadioGroup_rg_horizontal_spacing = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#rg_vertical_spacing}
         * attribute's value can be found in the {@link #CustomRadioGroup} array.
         *
         * @attr name com.melnovik.cimd:rg_vertical_spacing
         */
        public static final int CustomRadioGroup_rg_vertical_spacing = 1;
        /**
         * Attributes that can be used with a DragSortListView.
         */
        public static final int[] DragSortListView = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#click_remove_id}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:click_remove_id
         */
        public static final int DragSortListView_click_remove_id = 16;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#collapsed_height}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:collapsed_height
         */
        public static final int DragSortListView_collapsed_height = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#drag_enabled}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:drag_enabled
         */
        public static final int DragSortListView_drag_enabled = 10;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#drag_handle_id}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:drag_handle_id
         */
        public static final int DragSortListView_drag_handle_id = 14;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#drag_scroll_start}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:drag_scroll_start
         */
        public static final int DragSortListView_drag_scroll_start = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#drag_start_mode}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:drag_start_mode
         */
        public static final int DragSortListView_drag_start_mode = 13;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#drop_animation_duration}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:drop_animation_duration
         */
        public static final int DragSortListView_drop_animation_duration = 9;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#fling_handle_id}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:fling_handle_id
         */
        public static final int DragSortListView_fling_handle_id = 15;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#float_alpha}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:float_alpha
         */
        public static final int DragSortListView_float_alpha = 6;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#float_background_color}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:float_background_color
         */
        public static final int DragSortListView_float_background_color = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#max_drag_scroll_speed}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:max_drag_scroll_speed
         */
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#remove_animation_duration}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:remove_animation_duration
         */
        public static final int DragSortListView_remove_animation_duration = 8;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#remove_enabled}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:remove_enabled
         */
        public static final int DragSortListView_remove_enabled = 12;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#remove_mode}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:remove_mode
         */
        public static final int DragSortListView_remove_mode = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#slide_shuffle_speed}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:slide_shuffle_speed
         */
        public static final int DragSortListView_slide_shuffle_speed = 7;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#sort_enabled}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:sort_enabled
         */
        public static final int DragSortListView_sort_enabled = 11;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#track_drag_sort}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:track_drag_sort
         */
        public static final int DragSortListView_track_drag_sort = 5;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#use_default_controller}
         * attribute's value can be found in the {@link #DragSortListView} array.
         *
         * @attr name com.melnovik.cimd:use_default_controller
         */
        public static final int DragSortListView_use_default_controller = 17;
        /**
         * Attributes that can be used with a EaseChatExtendMenu.
         */
        public static final int[] EaseChatExtendMenu = {
            0x7f010067
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#numColumns}
         * attribute's value can be found in the {@link #EaseChatExtendMenu} array.
         *
         * @attr name com.melnovik.cimd:numColumns
         */
        public static final int EaseChatExtendMenu_numColumns = 0;
        /**
         * Attributes that can be used with a EaseChatMessageList.
         */
        public static final int[] EaseChatMessageList = {
            0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#msgListMyBubbleBackground}
         * attribute's value can be found in the {@link #EaseChatMessageList} array.
         *
         * @attr name com.melnovik.cimd:msgListMyBubbleBackground
         */
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#msgListOtherBubbleBackground}
         * attribute's value can be found in the {@link #EaseChatMessageList} array.
         *
         * @attr name com.melnovik.cimd:msgListOtherBubbleBackground
         */
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#msgListShowUserAvatar}
         * attribute's value can be found in the {@link #EaseChatMessageList} array.
         *
         * @attr name com.melnovik.cimd:msgListShowUserAvatar
         */
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#msgListShowUserNick}
         * attribute's value can be found in the {@link #EaseChatMessageList} array.
         *
         * @attr name com.melnovik.cimd:msgListShowUserNick
         */
        public static final int EaseChatMessageList_msgListShowUserNick = 3;
        /**
         * Attributes that can be used with a EaseContactList.
         */
        public static final int[] EaseContactList = {
            0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ctsListInitialLetterBg}
         * attribute's value can be found in the {@link #EaseContactList} array.
         *
         * @attr name com.melnovik.cimd:ctsListInitialLetterBg
         */
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ctsListInitialLetterColor}
         * attribute's value can be found in the {@link #EaseContactList} array.
         *
         * @attr name com.melnovik.cimd:ctsListInitialLetterColor
         */
        public static final int EaseContactList_ctsListInitialLetterColor = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ctsListPrimaryTextColor}
         * attribute's value can be found in the {@link #EaseContactList} array.
         *
         * @attr name com.melnovik.cimd:ctsListPrimaryTextColor
         */
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ctsListPrimaryTextSize}
         * attribute's value can be found in the {@link #EaseContactList} array.
         *
         * @attr name com.melnovik.cimd:ctsListPrimaryTextSize
         */
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ctsListShowSiderBar}
         * attribute's value can be found in the {@link #EaseContactList} array.
         *
         * @attr name com.melnovik.cimd:ctsListShowSiderBar
         */
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        /**
         * Attributes that can be used with a EaseConversationList.
         */
        public static final int[] EaseConversationList = {
            0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
            0x7f01005f
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#cvsListPrimaryTextColor}
         * attribute's value can be found in the {@link #EaseConversationList} array.
         *
         * @attr name com.melnovik.cimd:cvsListPrimaryTextColor
         */
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#cvsListPrimaryTextSize}
         * attribute's value can be found in the {@link #EaseConversationList} array.
         *
         * @attr name com.melnovik.cimd:cvsListPrimaryTextSize
         */
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#cvsListSecondaryTextColor}
         * attribute's value can be found in the {@link #EaseConversationList} array.
         *
         * @attr name com.melnovik.cimd:cvsListSecondaryTextColor
         */
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#cvsListSecondaryTextSize}
         * attribute's value can be found in the {@link #EaseConversationList} array.
         *
         * @attr name com.melnovik.cimd:cvsListSecondaryTextSize
         */
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#cvsListTimeTextColor}
         * attribute's value can be found in the {@link #EaseConversationList} array.
         *
         * @attr name com.melnovik.cimd:cvsListTimeTextColor
         */
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#cvsListTimeTextSize}
         * attribute's value can be found in the {@link #EaseConversationList} array.
         *
         * @attr name com.melnovik.cimd:cvsListTimeTextSize
         */
        public static final int EaseConversationList_cvsListTimeTextSize = 5;
        /**
         * Attributes that can be used with a EaseEmojiconMenu.
         */
        public static final int[] EaseEmojiconMenu = {
            0x7f010065, 0x7f010066
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#bigEmojiconRows}
         * attribute's value can be found in the {@link #EaseEmojiconMenu} array.
         *
         * @attr name com.melnovik.cimd:bigEmojiconRows
         */
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#emojiconColumns}
         * attribute's value can be found in the {@link #EaseEmojiconMenu} array.
         *
         * @attr name com.melnovik.cimd:emojiconColumns
         */
        public static final int EaseEmojiconMenu_emojiconColumns = 1;
        /**
         * Attributes that can be used with a EaseSwitchButton.
         */
        public static final int[] EaseSwitchButton = {
            0x7f01006c, 0x7f01006d, 0x7f01006e
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#switchCloseImage}
         * attribute's value can be found in the {@link #EaseSwitchButton} array.
         *
         * @attr name com.melnovik.cimd:switchCloseImage
         */
        public static final int EaseSwitchButton_switchCloseImage = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#switchOpenImage}
         * attribute's value can be found in the {@link #EaseSwitchButton} array.
         *
         * @attr name com.melnovik.cimd:switchOpenImage
         */
        public static final int EaseSwitchButton_switchOpenImage = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#switchStatus}
         * attribute's value can be found in the {@link #EaseSwitchButton} array.
         *
         * @attr name com.melnovik.cimd:switchStatus
         */
        public static final int EaseSwitchButton_switchStatus = 2;
        /**
         * Attributes that can be used with a EaseTitleBar.
         */
        public static final int[] EaseTitleBar = {
            0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#titleBarBackground}
         * attribute's value can be found in the {@link #EaseTitleBar} array.
         *
         * @attr name com.melnovik.cimd:titleBarBackground
         */
        public static final int EaseTitleBar_titleBarBackground = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#titleBarLeftImage}
         * attribute's value can be found in the {@link #EaseTitleBar} array.
         *
         * @attr name com.melnovik.cimd:titleBarLeftImage
         */
        public static final int EaseTitleBar_titleBarLeftImage = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#titleBarRightImage}
         * attribute's value can be found in the {@link #EaseTitleBar} array.
         *
         * @attr name com.melnovik.cimd:titleBarRightImage
         */
        public static final int EaseTitleBar_titleBarRightImage = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#titleBarTitle}
         * attribute's value can be found in the {@link #EaseTitleBar} array.
         *
         * @attr name com.melnovik.cimd:titleBarTitle
         */
        public static final int EaseTitleBar_titleBarTitle = 0;
        /**
         * Attributes that can be used with a ExpandableLayout.
         */
        public static final int[] ExpandableLayout = {
            0x7f01006f, 0x7f010070
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#animDuration}
         * attribute's value can be found in the {@link #ExpandableLayout} array.
         *
         * @attr name com.melnovik.cimd:animDuration
         */
        public static final int ExpandableLayout_animDuration = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#isAllowClickCollapsed}
         * attribute's value can be found in the {@link #ExpandableLayout} array.
         *
         * @attr name com.melnovik.cimd:isAllowClickCollapsed
         */
        public static final int ExpandableLayout_isAllowClickCollapsed = 1;
        /**
         * Attributes that can be used with a FlowLayout.
         */
        public static final int[] FlowLayout = {
            0x7f01001d, 0x7f01001e
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#horizontal_spacing}
         * attribute's value can be found in the {@link #FlowLayout} array.
         *
         * @attr name com.melnovik.cimd:horizontal_spacing
         */
        public static final int FlowLayout_horizontal_spacing = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vertical_spacing}
         * attribute's value can be found in the {@link #FlowLayout} array.
         *
         * @attr name com.melnovik.cimd:vertical_spacing
         */
        public static final int FlowLayout_vertical_spacing = 1;
        /**
         * Attributes that can be used with a HorizontalListView.
         */
        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5, 0x7f01001f
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
         * attribute's value can be found in the {@link #HorizontalListView} array.
         *
         * @attr name android:fadingEdgeLength
         */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#divider}
         * attribute's value can be found in the {@link #HorizontalListView} array.
         *
         * @attr name android:divider
         */
        public static final int HorizontalListView_android_divider = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
         * attribute's value can be found in the {@link #HorizontalListView} array.
         *
         * @attr name android:requiresFadingEdge
         */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#dividerWidth}
         * attribute's value can be found in the {@link #HorizontalListView} array.
         *
         * @attr name com.melnovik.cimd:dividerWidth
         */
        public static final int HorizontalListView_dividerWidth = 3;
        /**
         * Attributes that can be used with a LinePageIndicator.
         */
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
            0x7f010046, 0x7f010047
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         *
         * @attr name android:background
         */
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#lineWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         *
         * @attr name com.melnovik.cimd:lineWidth
         */
        public static final int LinePageIndicator_lineWidth = 5;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#gapWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         *
         * @attr name com.melnovik.cimd:gapWidth
         */
        public static final int LinePageIndicator_gapWidth = 6;
        /**
         * Attributes that can be used with a RoundedImageView.
         */
        public static final int[] RoundedImageView = {
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030, 0x7f010031
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_corner_radius}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_corner_radius
         */
        public static final int RoundedImageView_riv_corner_radius = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_corner_radius_top_left}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_corner_radius_top_left
         */
        public static final int RoundedImageView_riv_corner_radius_top_left = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_corner_radius_top_right}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_corner_radius_top_right
         */
        public static final int RoundedImageView_riv_corner_radius_top_right = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_corner_radius_bottom_left}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_corner_radius_bottom_left
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_corner_radius_bottom_right}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_corner_radius_bottom_right
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_border_width}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_border_width
         */
        public static final int RoundedImageView_riv_border_width = 5;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_border_color}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_border_color
         */
        public static final int RoundedImageView_riv_border_color = 6;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_mutate_background}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_mutate_background
         */
        public static final int RoundedImageView_riv_mutate_background = 7;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_oval}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_oval
         */
        public static final int RoundedImageView_riv_oval = 8;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_scaletype}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_scaletype
         */
        public static final int RoundedImageView_riv_scaletype = 9;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_tile_mode}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_tile_mode
         */
        public static final int RoundedImageView_riv_tile_mode = 10;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_tile_mode_x}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_tile_mode_x
         */
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#riv_tile_mode_y}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.melnovik.cimd:riv_tile_mode_y
         */
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        /**
         * Attributes that can be used with a TitlePageIndicator.
         */
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f01003e, 0x7f010048,
            0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
            0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#textSize}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         * @attr name android:textSize
         */
        public static final int TitlePageIndicator_android_textSize = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#textColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         * @attr name android:textColor
         */
        public static final int TitlePageIndicator_android_textColor = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         * @attr name android:background
         */
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * Attributes that can be used with a TwoWayGalleryGallery.
         */
        public static final int[] TwoWayGalleryGallery = {
            0x7f010020, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
            0x7f010077, 0x7f010078
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#flingAllow}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:flingAllow
         */
        public static final int TwoWayGalleryGallery_flingAllow = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#gravity}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:gravity
         */
        public static final int TwoWayGalleryGallery_gravity = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#autoCycle}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:autoCycle
         */
        public static final int TwoWayGalleryGallery_autoCycle = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#animationDuration}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:animationDuration
         */
        public static final int TwoWayGalleryGallery_animationDuration = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#spacing}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:spacing
         */
        public static final int TwoWayGalleryGallery_spacing = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#unselectedAlpha}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:unselectedAlpha
         */
        public static final int TwoWayGalleryGallery_unselectedAlpha = 5;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#orientation}
         * attribute's value can be found in the {@link #TwoWayGalleryGallery} array.
         *
         * @attr name com.melnovik.cimd:orientation
         */
        public static final int TwoWayGalleryGallery_orientation = 6;
        /**
         * Attributes that can be used with a UnderlinePageIndicator.
         */
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f01003e, 0x7f010053, 0x7f010054, 0x7f010055
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         *
         * @attr name android:background
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        /**
         * Attributes that can be used with a ViewPagerIndicator.
         */
        public static final int[] ViewPagerIndicator = {
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vpiCirclePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         *
         * @attr name com.melnovik.cimd:vpiCirclePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vpiIconPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         *
         * @attr name com.melnovik.cimd:vpiIconPageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vpiLinePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         *
         * @attr name com.melnovik.cimd:vpiLinePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vpiTabPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         *
         * @attr name com.melnovik.cimd:vpiTabPageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vpiTitlePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         *
         * @attr name com.melnovik.cimd:vpiTitlePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#vpiUnderlinePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         *
         * @attr name com.melnovik.cimd:vpiUnderlinePageIndicatorStyle
         */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /**
         * Attributes that can be used with a expandableLayout.
         */
        public static final int[] expandableLayout = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ael_duration}
         * attribute's value can be found in the {@link #expandableLayout} array.
         *
         * @attr name com.melnovik.cimd:ael_duration
         */
        public static final int expandableLayout_ael_duration = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ael_expanded}
         * attribute's value can be found in the {@link #expandableLayout} array.
         *
         * @attr name com.melnovik.cimd:ael_expanded
         */
        public static final int expandableLayout_ael_expanded = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ael_defaultChildIndex}
         * attribute's value can be found in the {@link #expandableLayout} array.
         *
         * @attr name com.melnovik.cimd:ael_defaultChildIndex
         */
        public static final int expandableLayout_ael_defaultChildIndex = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ael_defaultPosition}
         * attribute's value can be found in the {@link #expandableLayout} array.
         *
         * @attr name com.melnovik.cimd:ael_defaultPosition
         */
        public static final int expandableLayout_ael_defaultPosition = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ael_orientation}
         * attribute's value can be found in the {@link #expandableLayout} array.
         *
         * @attr name com.melnovik.cimd:ael_orientation
         */
        public static final int expandableLayout_ael_orientation = 4;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#ael_interpolator}
         * attribute's value can be found in the {@link #expandableLayout} array.
         *
         * @attr name com.melnovik.cimd:ael_interpolator
         */
        public static final int expandableLayout_ael_interpolator = 5;
        /**
         * Attributes that can be used with a wheelview.
         */
        public static final int[] wheelview = {
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#gravity}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr name com.melnovik.cimd:gravity
         */
        public static final int wheelview_gravity = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#textSize}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr name com.melnovik.cimd:textSize
         */
        public static final int wheelview_textSize = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#textColorOut}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr name com.melnovik.cimd:textColorOut
         */
        public static final int wheelview_textColorOut = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#textColorCenter}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr name com.melnovik.cimd:textColorCenter
         */
        public static final int wheelview_textColorCenter = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#dividerColor}
         * attribute's value can be found in the {@link #wheelview} array.
         *
         * @attr name com.melnovik.cimd:dividerColor
         */
        public static final int wheelview_dividerColor = 4;
        /**
         * Attributes that can be used with a siderbar.
         */
        public static final int[] siderbar = {
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036
        };
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#mtextSize}
         * attribute's value can be found in the {@link #siderbar} array.
         *
         * @attr name com.melnovik.cimd:mtextSize
         */
        public static final int siderbar_mtextSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#mtextColor}
         * attribute's value can be found in the {@link #siderbar} array.
         *
         * @attr name com.melnovik.cimd:mtextColor
         */
        public static final int siderbar_mtextColor = 1;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#chooseColor}
         * attribute's value can be found in the {@link #siderbar} array.
         *
         * @attr name com.melnovik.cimd:chooseColor
         */
        public static final int siderbar_chooseColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#touchBackground}
         * attribute's value can be found in the {@link #siderbar} array.
         *
         * @attr name com.melnovik.cimd:touchBackground
         */
        public static final int siderbar_touchBackground = 3;
        /**
         * <p>This symbol is the offset where the {@link com.melnovik.cimd.R.attr#defaultBackground}
         * attribute's value can be found in the {@link #siderbar} array.
         *
         * @attr name com.melnovik.cimd:defaultBackground
         */
        public static final int siderbar_defaultBackground = 4;
    }

}
