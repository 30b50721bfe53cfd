/*
 * Builds, in code, a filter drawer that covers the right three quarters of its given width over a
 * faint dark backdrop, and reports the user's choices to one registered listener. `init` must run
 * once after construction and before any interaction: it creates every control, keeps the ones it
 * needs in fields, and wires click listeners that edit those controls. Every edit then calls
 * `OnDataChange(1)`, which reads all the controls into a new `FilterData` and passes it to the
 * listener, while the main reset button calls `OnDataChange(0)`, which passes null. Positions and
 * sizes are mostly given in design units and turned into pixels by multiplying by the scale given
 * to `init`. A small picker box (`showSelBox`), a full-height table overlay (`svGZB`) and a city
 * picker supply values that are written back into the form's buttons.
 */
package com.evdatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdatix.citypickerview.CityPickerView;
import com.evdatix.citypickerview.bean.CityBean;
import com.evdatix.citypickerview.bean.DistrictBean;
import com.evdatix.citypickerview.bean.ProvinceBean;
import com.evdatix.utils.StringUtils;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are added to this layout in the order backdrop, white panel, header, scrolling form,
 * table overlay, so each later one draws above the earlier ones and the table overlay covers the
 * form while visible.
 */
public class FilterLayerout extends FrameLayout {

    private Context _context;
    private CityPickerView cityPicker;
    SButton btnSex1;
    SButton btnSex2;
    /**
     * Row of removable buttons built by `adGZBtn`; its children are read in order by
     * `OnDataChange` and each child is assumed to be an `SButton`.
     */
    RelativeLayout rlGZ;
    TextView gzTipsview;
    /**
     * Filled by `init` with the four G-tagged buttons first (indices 0 to 3) and then the four
     * Z-tagged ones (4 to 7); `showSelBox` relies on index k holding the G button of column k.
     */
    List<SButton> sizhuBtnList;
    SButton btnarea;
    /**
     * Five buttons tagged `WXQCS_0` to `WXQCS_4`, in column order, whose texts are set together by
     * `onSelectWXQCS`.
     */
    List<SButton> wxqcsBtnList;
    /**
     * Picker box shown by `showSelBox` and hidden again when one of its options is clicked;
     * `rlSelBoxContent` holds the option buttons and `selboxTitle` the heading.
     */
    RelativeLayout rlSelBox;
    RelativeLayout rlSelBoxContent;
    TextView selboxTitle;
    ScrollView svGZB;
    /**
     * Every toggle button in the table overlay, in the order they are laid out; the save handler
     * reads their states and texts.
     */
    List<SButton> gzbBtnList;
    /**
     * Factor from design units to pixels, stored by `init` for the click handlers that lay out
     * buttons later.
     */
    float _scale;
    /**
     * Panel width in design units, i.e. the pixel width `bw` divided by the scale; `showSelBox`
     * uses it to size its option grid.
     */
    int _sbw;
    /**
     * Side length in design units of each square character button, computed once in `init` and
     * reused by `adGZBtn` and its relayout.
     */
    int gw;

    /**
     * Only one listener is held; setting another replaces it, and while it is null `OnDataChange`
     * does nothing.
     */
    private OnFilterDataChange _ondatachange;

    public void setOnFilterDataChange(OnFilterDataChange fun) {
        this._ondatachange = fun;
    }

    public FilterLayerout(@NonNull Context context) {
        super(context);
        this._context = context;
    }

    /**
     * With flag 1, builds a fresh `FilterData` from the current state of every form control and
     * passes it to the listener; with any other flag it passes null. It reads fields created in
     * `init`, so it must not be called with a listener set before `init` has run.
     */
    public void OnDataChange(int flag) {
        if (this._ondatachange != null) {
            if (flag == 1) {
                FilterData data = new FilterData();
                // The two sex buttons are kept exclusive by their click handlers; if neither is
                // selected (initially or after reset), `setSex` is not called at all. The first
                // button maps to 2 and the second to 1.
                if (btnSex1.getState() == 1 || btnSex2.getState() == 1) {
                    if (btnSex1.getState() == 1) {
                        data.setSex(2);
                    } else {
                        data.setSex(1);
                    }
                }

                // Every text in the selected-character row is added in on-screen order, so a
                // character added twice appears twice in the list.
                int c = rlGZ.getChildCount();
                for (int i = 0; i < c; i++) {
                    SButton tmpbtn = (SButton) rlGZ.getChildAt(i);
                    data.getGz().add(tmpbtn.getText().toString());
                }

                // The slots interleave the columns: slot 2k takes the G button of column k and
                // slot 2k+1 its Z button, e.g. `SiZhu_Z_1` goes to slot 3. Slots whose button is
                // not in state 1 stay as empty strings, so the array always has eight entries.
                String[] sizhuArr = new String[]{"", "", "", "", "", "", "", ""};
                for (int i = 0; i < sizhuBtnList.size(); i++) {
                    SButton tbtn = sizhuBtnList.get(i);
                    if (tbtn.getState() == 1) {
                        if (tbtn.getTag().equals("SiZhu_G_0")) {
                            sizhuArr[0] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_Z_0")) {
                            sizhuArr[1] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_G_1")) {
                            sizhuArr[2] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_Z_1")) {
                            sizhuArr[3] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_G_2")) {
                            sizhuArr[4] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_Z_2")) {
                            sizhuArr[5] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_G_3")) {
                            sizhuArr[6] = tbtn.getText().toString();
                        }
                        if (tbtn.getTag().equals("SiZhu_Z_3")) {
                            sizhuArr[7] = tbtn.getText().toString();
                        }
                    }
                }
                data.setSizhu(sizhuArr);

                // Only the first of the five texts is sent. That is enough because `onSelectWXQCS`
                // always sets all five from one row of its table, and no two rows share a first
                // entry, so the first text identifies the whole row.
                if (!wxqcsBtnList.get(0).getText().toString().equals("-")) {
                    data.setWxqcs(wxqcsBtnList.get(0).getText().toString());
                }

                // The area text is sent only after a city has been picked, since that is the only
                // place that sets the button's state to 1.
                if (btnarea.getState() == 1) {
                    data.setAreaStr(btnarea.getText().toString());
                }

                this._ondatachange.onChange(data);
            } else {
                // Reached from the main reset button, which passes 0, so the listener gets null
                // rather than an empty `FilterData`.
                this._ondatachange.onChange(null);
            }
        }
    }

    /**
     * Fills and shows the picker box for `sourceBtn`, using the tag of the button to choose the
     * heading and, for Z-tagged buttons, to narrow the option list. Clicking an option copies its
     * text into `sourceBtn`, hides the box and reports the change, so the box edits exactly one
     * form button per opening.
     */
    private void showSelBox(SButton sourceBtn, String[] stext) {
        rlSelBox.setVisibility(View.VISIBLE);

        String seltitle = "";
        String btntag = sourceBtn.getTag();
        if (btntag.equals("SiZhu_G_0")) {
            seltitle = " 年柱-干";
        }
        if (btntag.equals("SiZhu_Z_0")) {
            seltitle = " 年柱-支";
        }
        if (btntag.equals("SiZhu_G_1")) {
            seltitle = " 月柱-干";
        }
        if (btntag.equals("SiZhu_Z_1")) {
            seltitle = " 月柱-支";
        }
        if (btntag.equals("SiZhu_G_2")) {
            seltitle = " 日柱-干";
        }
        if (btntag.equals("SiZhu_Z_2")) {
            seltitle = " 日柱-支";
        }
        if (btntag.equals("SiZhu_G_3")) {
            seltitle = " 时柱-干";
        }
        if (btntag.equals("SiZhu_Z_3")) {
            seltitle = " 时柱-支";
        }

        List<String> yangGan = new ArrayList<>();
        yangGan.add("甲");
        yangGan.add("丙");
        yangGan.add("戊");
        yangGan.add("庚");
        yangGan.add("壬");
        String[] yanZhi = new String[]{"子", "寅", "辰", "午", "申", "戌"};
        String[] yinZhi = new String[]{"丑", "卯", "巳", "未", "酉", "亥"};

        // For a Z-tagged button whose G partner in the same column is already set, the caller's 13
        // options are replaced by one of two six-character lists, chosen by whether the partner's
        // text is in `yangGan`; the four blocks differ only in the column index, e.g. `SiZhu_Z_2`
        // checks `sizhuBtnList.get(2)`.
        if (btntag.equals("SiZhu_Z_0") && !sizhuBtnList.get(0).getText().toString().equals("-")) {
            String gstr = sizhuBtnList.get(0).getText().toString();
            if (yangGan.contains(gstr)) {
                stext = yanZhi;
            } else {
                stext = yinZhi;
            }
        }
        if (btntag.equals("SiZhu_Z_1") && !sizhuBtnList.get(1).getText().toString().equals("-")) {
            String gstr = sizhuBtnList.get(1).getText().toString();
            if (yangGan.contains(gstr)) {
                stext = yanZhi;
            } else {
                stext = yinZhi;
            }
        }
        if (btntag.equals("SiZhu_Z_2") && !sizhuBtnList.get(2).getText().toString().equals("-")) {
            String gstr = sizhuBtnList.get(2).getText().toString();
            if (yangGan.contains(gstr)) {
                stext = yanZhi;
            } else {
                stext = yinZhi;
            }
        }
        if (btntag.equals("SiZhu_Z_3") && !sizhuBtnList.get(3).getText().toString().equals("-")) {
            String gstr = sizhuBtnList.get(3).getText().toString();
            if (yangGan.contains(gstr)) {
                stext = yanZhi;
            } else {
                stext = yinZhi;
            }
        }

        // Any tag containing `WXQCS` overrides the heading, whatever the pillar checks above set.
        if (btntag.indexOf("WXQCS") > -1) {
            seltitle = " 旺相休囚死";
        }

        selboxTitle.setText("请选择" + seltitle);

        // Old options are removed first, so options from the previous opening never stay in the
        // box.
        rlSelBoxContent.removeAllViews();
        // Options are laid out five per row with 4-unit gaps and margins. With `_sbw` = 270, `sgw`
        // = 50, and option 7 goes to row 1, column 2: top 1·36+4 = 40 and left 2·54+4 = 112, both
        // then multiplied by `_scale`. Thirteen options need three rows, the last ending at
        // 2·36+4+32 = 108 units, inside the 118-unit content area.
        int sgw = (_sbw - 20) / 5;
        for (int i = 0; i < stext.length; i++) {
            SButton btn = new SButton(_context);
            int ctop = i / 5 * 36 + 4;
            int cleft = (i % 5 * (sgw + 4)) + 4;
            SButton btn1 = (SButton) initviewRelativeLayout(btn, sgw, 32, cleft, ctop, _scale);
            btn1.setText(stext[i]);
            btn1.setState(0);
            rlSelBoxContent.addView(btn1);

            // The handler captures `sourceBtn`, so each option writes back to the button that
            // opened the box even if the box is reopened later for a different button.
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SButton cbtn = (SButton) view;
                    sourceBtn.setText(cbtn.getText());
                    // Choosing "-" returns the form button to state 0, which `OnDataChange` treats
                    // as unset; any other text sets state 1.
                    if (cbtn.getText().equals("-")) {
                        sourceBtn.setState(0);
                    } else {
                        sourceBtn.setState(1);
                    }
                    rlSelBox.setVisibility(View.INVISIBLE);

                    // For a `WXQCS` button the chosen value rewrites all five buttons before the
                    // change is reported, so the listener sees the completed sequence.
                    if (sourceBtn.getTag().indexOf("WXQCS") > -1) {
                        //旺相自动赋值
                        onSelectWXQCS(sourceBtn);
                    }

                    OnDataChange(1);
                }
            });
        }
    }

    /**
     * Sets all five `WXQCS` buttons from one row of a fixed 5×5 table, chosen by the value just
     * picked for one column. In each column every one of the five characters appears exactly once,
     * so any pick other than "-" matches exactly one row.
     */
    private void onSelectWXQCS(SButton sbtn) {
        List<String[]> whArr = new ArrayList<>();
        whArr.add(new String[]{"木", "火", "水", "金", "土"});
        whArr.add(new String[]{"火", "土", "木", "水", "金"});
        whArr.add(new String[]{"金", "水", "土", "火", "木"});
        whArr.add(new String[]{"水", "木", "金", "土", "火"});
        whArr.add(new String[]{"土", "金", "火", "木", "水"});

        // The column comes from the tag suffix, e.g. `WXQCS_2` gives index 2; a tag that is not
        // `WXQCS_` followed by digits makes `parseInt` throw.
        int index = Integer.parseInt(sbtn.getTag().replaceAll("WXQCS_", ""));
        String str = sbtn.getText().toString();
        String[] tarr = new String[]{"-", "-", "-", "-", "-"};
        // Example: picking 木 in column 2 skips row 0 (whose column 2 is 水) and matches row 1, so
        // the five buttons become 火, 土, 木, 水, 金. A "-" pick matches no row, so `tarr` keeps five
        // dashes and every button is reset.
        for (int i = 0; i < whArr.size(); i++) {
            if (whArr.get(i)[index].equals(str)) {
                tarr = whArr.get(i);
                break;
            }
        }

        // Each button gets state 1 for a real character and 0 for "-", the same rule `showSelBox`
        // applies to a single button.
        for (int i = 0; i < tarr.length; i++) {
            wxqcsBtnList.get(i).setText(tarr[i]);
            if (tarr[i].equals("-")) {
                wxqcsBtnList.get(i).setState(0);
            } else {
                wxqcsBtnList.get(i).setState(1);
            }
        }
    }

    /**
     * Shared rule for the three layout helpers: a scale of 0 means the given sizes and margins are
     * already pixels, and any other value multiplies them (truncating to int). `init` passes 0 for
     * values it has already converted, such as `bw` and `height`.
     */
    private View initviewFrameLayout(View v, int w, int h, int left, int top, float s) {
        if (s == 0) {
            LayoutParams params_view = new LayoutParams(w, h);
            params_view.leftMargin = left;
            params_view.topMargin = top;
            v.setLayoutParams(params_view);
        } else {
            LayoutParams params_view = new LayoutParams((int) (w * s), (int) (h * s));
            params_view.leftMargin = (int) (left * s);
            params_view.topMargin = (int) (top * s);
            v.setLayoutParams(params_view);
        }
        return v;
    }

    /**
     * Same rule, with margins for a child of a `RelativeLayout`; most form controls are placed
     * through this one.
     */
    private View initviewRelativeLayout(View v, int w, int h, int left, int top, float s) {
        if (s == 0) {
            RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(w, h);
            params_view.leftMargin = left;
            params_view.topMargin = top;
            v.setLayoutParams(params_view);
        } else {
            RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams((int) (w * s), (int) (h * s));
            params_view.leftMargin = (int) (left * s);
            params_view.topMargin = (int) (top * s);
            v.setLayoutParams(params_view);
        }
        return v;
    }

    /**
     * Same rule using `FrameLayout` parameters, which also suit views added directly to this
     * `FrameLayout` or into a `ScrollView`.
     */
    private View initviewScrollView(View v, int w, int h, int left, int top, float s) {
        if (s == 0) {
            FrameLayout.LayoutParams params_view = new FrameLayout.LayoutParams(w, h);
            params_view.leftMargin = left;
            params_view.topMargin = top;
            v.setLayoutParams(params_view);
        } else {
            FrameLayout.LayoutParams params_view = new FrameLayout.LayoutParams((int) (w * s), (int) (h * s));
            params_view.leftMargin = (int) (left * s);
            params_view.topMargin = (int) (top * s);
            v.setLayoutParams(params_view);
        }
        return v;
    }

    /**
     * Applies the common heading style and returns the same view so calls can be chained onto
     * assignments.
     */
    private TextView setTitle(String txt, TextView titleview) {
        titleview.setTextColor(Color.parseColor("#717171"));
        titleview.setTextSize(18);
        titleview.setText(txt);
        titleview.setIncludeFontPadding(false);
        return titleview;
    }

    /**
     * Appends `btn` at the right end of the selected row: its left edge is the current child count
     * times `gw + 2`, e.g. the fourth button goes at 3·(gw+2). The placeholder hint is hidden,
     * since the row is no longer empty.
     */
    private void adGZBtn(SButton btn) {
        gzTipsview.setVisibility(View.INVISIBLE);
        int c = rlGZ.getChildCount();
        SButton btn1 = (SButton) initviewRelativeLayout(btn, gw, gw, c * (gw + 2), 0, _scale);
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking a row button removes it, then moves the remaining ones left so they
                // again sit at `i·(gw+2)` without gaps, which keeps the next `adGZBtn` position
                // correct.
                rlGZ.removeView(view);
                int c = rlGZ.getChildCount();
                for (int i = 0; i < c; i++) {
                    SButton tmpbtn = (SButton) rlGZ.getChildAt(i);
                    RelativeLayout.LayoutParams rlyp = (RelativeLayout.LayoutParams) tmpbtn.getLayoutParams();
                    rlyp.leftMargin = (int) ((gw + 2) * i * _scale);
                    tmpbtn.setLayoutParams(rlyp);
                }
                // The hint reappears only when the last button has been removed.
                if (c == 0) {
                    gzTipsview.setVisibility(View.VISIBLE);
                }

                OnDataChange(1);
            }
        });
        rlGZ.addView(btn1);
    }

    /**
     * Builds the whole drawer; `width` and `height` are pixels and `scale` converts design units
     * to pixels. It must run exactly once before the drawer is used, because it creates the
     * controls that every handler and `OnDataChange` read.
     */
    public void init(int width, int height, float scale) {
        _scale = scale;

        // Alpha 30 out of 255 makes the full-size backdrop only faintly dark; the white panel
        // covers its right three quarters, leaving the left quarter visible.
        FrameLayout bgview = new FrameLayout(_context);
        bgview.setBackgroundColor(Color.BLACK);
        bgview.getBackground().setAlpha(30);
        FrameLayout.LayoutParams params_bgview = new LayoutParams(width, height);
        params_bgview.leftMargin = 0;
        params_bgview.topMargin = 0;
        bgview.setLayoutParams(params_bgview);
        this.addView(bgview);

        FrameLayout cview = new FrameLayout(_context);
        // Integer division comes first, so with width 1080 `bw` is 1080/4·3 = 810 pixels, and at
        // scale 3 `sbw` is 270 design units.
        int bw = width / 4 * 3;
        int sbw = (int) (bw / scale);
        _sbw = sbw;
        cview.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams params_cview = new LayoutParams(bw, height);
        params_cview.leftMargin = width / 4;
        params_cview.topMargin = 0;
        params_cview.setMargins(width / 4, 0, 0, 0);
        cview.setLayoutParams(params_cview);
        // The empty listener makes the panel clickable, so it takes touches on its area instead of
        // letting them fall through to the views beneath.
        cview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.addView(cview);

        FrameLayout topview = new FrameLayout(_context);
        // The header is sized in pixels (scale argument 0) because `bw` and `60 * scale` are
        // already converted; its title is placed in design units.
        topview = (FrameLayout) initviewFrameLayout(topview, bw, (int) (60 * scale), width / 4, 0, 0);
        topview.setBackgroundColor(Color.parseColor("#f4f4f4"));
        this.addView(topview);
        TextView titleview = new TextView(_context);
        titleview = (TextView) initviewFrameLayout(titleview, sbw, 20, 10, 30, scale);
        titleview = setTitle("筛选", titleview);
        topview.addView(titleview);

        ScrollView sview = new ScrollView(_context);
        // The scrolling form starts below the 60-unit header and fills the rest of the height; its
        // content layout `slayout` has that same fixed height.
        sview = (ScrollView) initviewScrollView(sview, bw, height - (int) (60 * scale), width / 4, (int) (60 * scale), 0);
        this.addView(sview);
        RelativeLayout slayout = new RelativeLayout(_context);
        RelativeLayout.LayoutParams params_slayout = new RelativeLayout.LayoutParams(bw, height - (int) (60 * scale));
        params_slayout.leftMargin = 0;
        params_slayout.topMargin = 0;
        slayout.setLayoutParams(params_slayout);
        sview.addView(slayout);

        //性别
        TextView sexTitleView = new TextView(_context);
        sexTitleView = (TextView) initviewRelativeLayout(sexTitleView, 40, 20, 15, 15, scale);
        sexTitleView = setTitle("性别", sexTitleView);
        slayout.addView(sexTitleView);

        btnSex1 = new SButton(_context);
        btnSex1 = (SButton) initviewRelativeLayout(btnSex1, 60, 32, 15, 50, scale);
        btnSex1.setIncludeFontPadding(false);
        btnSex1.setState(0);
        btnSex1.init("男", 14);
        slayout.addView(btnSex1);

        btnSex2 = new SButton(_context);
        btnSex2 = (SButton) initviewRelativeLayout(btnSex2, 60, 32, 90, 50, scale);
        btnSex2.setIncludeFontPadding(false);
        btnSex2.setState(0);
        btnSex2.init("女", 14);
        slayout.addView(btnSex2);

        // The two handlers set opposite states, so at most one sex button is selected at a time.
        btnSex1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSex1.setState(1);
                btnSex2.setState(0);

                OnDataChange(1);
            }
        });

        btnSex2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSex2.setState(1);
                btnSex1.setState(0);

                OnDataChange(1);
            }
        });

        //干支
        TextView gzTitleView = new TextView(_context);
        gzTitleView = (TextView) initviewRelativeLayout(gzTitleView, 40, 20, 15, 97, scale);
        gzTitleView = setTitle("干支", gzTitleView);
        slayout.addView(gzTitleView);

        // `gy` tracks the next vertical position in design units: 97 for the heading, plus 5, plus
        // 20 gives 122, the top of the selected row.
        int gy = 97 + 5 + 20;
        gzTipsview = new TextView(_context);
        gzTipsview = (TextView) initviewRelativeLayout(gzTipsview, 150, 32, 15, 122, scale);
        gzTipsview.setText("请从下方选择干支");
        gzTipsview.setTextColor(Color.parseColor("#dedede"));
        gzTipsview.setTextSize(18);
        slayout.addView(gzTipsview);

        rlGZ = new RelativeLayout(_context);
        // The selected row takes the same spot as the hint text, which `adGZBtn` hides and the
        // removal handler shows again.
        rlGZ = (RelativeLayout) initviewRelativeLayout(rlGZ, sbw - 120, 32, 15, 122, scale);
        slayout.addView(rlGZ);

        TextView gzbTxtview = new TextView(_context);
        gzbTxtview = (TextView) initviewRelativeLayout(gzbTxtview, 54, 32, sbw - 40 - 24 - 30 - 2, 122, scale);
        gzbTxtview.setText("干支表");
        gzbTxtview.setTextColor(Color.parseColor("#a88857"));
        gzbTxtview.setTextSize(18);
        slayout.addView(gzbTxtview);
        // The label and the icon next to it both just reveal the table overlay; the form stays
        // unchanged until the overlay's save button is used.
        gzbTxtview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                svGZB.setVisibility(View.VISIBLE);
            }
        });

        ImageView gziconview = new ImageView(_context);
        gziconview = (ImageView) initviewRelativeLayout(gziconview, 18, 18, sbw - 40, 126, scale);
        gziconview.setImageDrawable(getResources().getDrawable(R.drawable.icon_ganzhibiao));
        slayout.addView(gziconview);
        gziconview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                svGZB.setVisibility(View.VISIBLE);
            }
        });

        // The divider sits 2 units below the 32-unit row, at 122+32+2 = 156, and the character
        // grid starts 6 units lower, at 162.
        int gzddd = gy + 32 + 2;

        View gzlineview = new View(_context);
        float lw = bw - 30 * scale;
        RelativeLayout.LayoutParams params_gzlineview = new RelativeLayout.LayoutParams((int) lw, 2);
        params_gzlineview.leftMargin = (int) (15 * scale);
        params_gzlineview.topMargin = (int) (gzddd * scale);
        gzlineview.setLayoutParams(params_gzlineview);
        gzlineview.setBackgroundColor(Color.parseColor("#dedede"));
        slayout.addView(gzlineview);

        gy = gzddd + 6;
        String[] gzArr = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥",};
        // `lw` is the divider width in pixels, so `lw / scale` is in design units. With `bw` 810
        // and scale 3, `lw` = 720 and `gw` = (240−18)/10 = 22.
        gw = (int) ((lw / scale - 18) / 10);
        for (int i = 0; i < gzArr.length; i++) {
            SButton gzbtn = new SButton(_context);
            // Ten buttons per row with 3-unit gaps: character 12 lands in row 1, column 2, at left
            // 2·25+15 = 65 and top 162+25 = 187 when `gw` is 22.
            int cleft = (i % 10) * (gw + 3) + 15;
            int tmpctop = gy + i / 10 * (gw + 3);
            SButton gzbtn1 = (SButton) initviewRelativeLayout(gzbtn, gw, gw, cleft, tmpctop, scale);
            gzbtn1.init(gzArr[i], 14);
            gzbtn1.setState(0);
            slayout.addView(gzbtn1);

            // Each click adds a new copy of the character to the selected row, so pressing the
            // same character twice adds it twice.
            gzbtn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SButton btn = (SButton) view;
                    String tstr = btn.getText().toString();
                    SButton newbtn = new SButton(_context);
                    newbtn.init(tstr, 14);
                    newbtn.setState(1);
                    adGZBtn(newbtn);

                    OnDataChange(1);
                }
            });
        }

        sizhuBtnList = new ArrayList<>();

        //四柱
        int ctop = gy + (gzArr.length / 10 + 1) * (gw + 3) + 15;
        TextView szTitleView = new TextView(_context);
        szTitleView = (TextView) initviewRelativeLayout(szTitleView, 40, 20, 15, ctop, scale);
        szTitleView = setTitle("四柱", szTitleView);
        slayout.addView(szTitleView);

        ctop = ctop + 20 + 15;
        // The form width in design units is split into four columns; each button is 10 units
        // narrower than its column, leaving a gap.
        int szw = (int) (lw / scale / 4);
        String[] szItemArr = new String[]{"年柱", "月柱", "日柱", "时柱"};
        for (int i = 0; i < szItemArr.length; i++) {
            TextView szItemTitle = new TextView(_context);
            int cleft = i * (szw + 3) + 15;
            szItemTitle = (TextView) initviewRelativeLayout(szItemTitle, szw, 20, cleft, ctop, scale);
            szItemTitle.setText(szItemArr[i]);
            szItemTitle.setTextColor(Color.parseColor("#dedede"));
            szItemTitle.setTextSize(18);
            slayout.addView(szItemTitle);
        }

        ctop = ctop + 20 + 15;
        // All four buttons in this row start as "-" in state 0, and the tag's digit is the column
        // used later by `OnDataChange` and `showSelBox`.
        for (int i = 0; i < 4; i++) {
            SButton btnszItem = new SButton(_context);
            int cleft = i * (szw + 3) + 15;
            btnszItem = (SButton) initviewRelativeLayout(btnszItem, szw - 10, 32, cleft, ctop, scale);
            btnszItem.init("-", 14);
            btnszItem.setState(0);
            btnszItem.setTag("SiZhu_G_" + i);
            slayout.addView(btnszItem);

            btnszItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SButton btn = (SButton) view;
                    String[] text = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "-"};
                    showSelBox(btn, text);
                }
            });
            // Adding the G row before the Z row is what puts the G buttons at indices 0 to 3 of
            // `sizhuBtnList`.
            sizhuBtnList.add(btnszItem);
        }

        ctop = ctop + 32 + 15;
        for (int i = 0; i < 4; i++) {
            SButton btnszItem = new SButton(_context);
            int cleft = i * (szw + 3) + 15;
            btnszItem = (SButton) initviewRelativeLayout(btnszItem, szw - 10, 32, cleft, ctop, scale);
            btnszItem.init("-", 14);
            btnszItem.setState(0);
            btnszItem.setTag("SiZhu_Z_" + i);
            slayout.addView(btnszItem);

            // These buttons offer twelve characters plus "-", though `showSelBox` may narrow the
            // list when the column's G button is set.
            btnszItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SButton btn = (SButton) view;
                    String[] text = new String[]{"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "-"};
                    showSelBox(btn, text);
                }
            });
            sizhuBtnList.add(btnszItem);
        }

        ctop = ctop + 32 + 15;
        //出生地区
        TextView areaTitleView = new TextView(_context);
        areaTitleView = (TextView) initviewRelativeLayout(areaTitleView, 100, 20, 15, ctop, scale);
        areaTitleView = setTitle("出生地区", areaTitleView);
        slayout.addView(areaTitleView);

        //配置城市数据
        initDataPicker();

        ctop = ctop + 20 + 15;
        btnarea = new SButton(_context);
        btnarea = (SButton) initviewRelativeLayout(btnarea, sbw - 30, 32, 15, ctop, scale);
        btnarea.init("-", 14);
        btnarea.setState(0);
        btnarea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text and state change only in the picker's selection callback, not
                // here.
                cityPicker.show();
            }
        });
        slayout.addView(btnarea);

        wxqcsBtnList = new ArrayList<>();

        //旺相囚死
        ctop = ctop + 32 + 15;
        TextView wxqcsTitleView = new TextView(_context);
        wxqcsTitleView = (TextView) initviewRelativeLayout(wxqcsTitleView, 100, 20, 15, ctop, scale);
        wxqcsTitleView = setTitle("旺相囚困死", wxqcsTitleView);
        slayout.addView(wxqcsTitleView);

        ctop = ctop + 20 + 15;
        // Same column scheme as above with five columns, each button 10 units narrower than its
        // column.
        int wxqcsw = (int) (lw / scale / 5);
        String[] wxqcsItemArr = new String[]{"旺", "相", "囚", "困", "死"};
        for (int i = 0; i < wxqcsItemArr.length; i++) {
            TextView wxqcsItemTitle = new TextView(_context);
            int cleft = i * (wxqcsw + 3) + 15;
            wxqcsItemTitle = (TextView) initviewRelativeLayout(wxqcsItemTitle, wxqcsw, 20, cleft, ctop, scale);
            wxqcsItemTitle.setText(wxqcsItemArr[i]);
            wxqcsItemTitle.setTextColor(Color.parseColor("#dedede"));
            wxqcsItemTitle.setTextSize(18);
            slayout.addView(wxqcsItemTitle);
        }

        ctop = ctop + 20 + 15;
        for (int i = 0; i < 5; i++) {
            SButton btnwxqcsItem = new SButton(_context);
            int cleft = i * (wxqcsw + 3) + 15;
            btnwxqcsItem = (SButton) initviewRelativeLayout(btnwxqcsItem, wxqcsw - 10, 32, cleft, ctop, scale);
            btnwxqcsItem.init("-", 14);
            btnwxqcsItem.setTag("WXQCS_" + i);
            btnwxqcsItem.setState(0);
            // Each button opens the picker with the five characters plus "-"; the chosen value
            // then fills all five buttons through `onSelectWXQCS`.
            btnwxqcsItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SButton btn = (SButton) view;
                    String[] text = new String[]{"金", "木", "水", "火", "土", "-"};
                    showSelBox(btn, text);
                }
            });
            wxqcsBtnList.add(btnwxqcsItem);
            slayout.addView(btnwxqcsItem);
        }

        ctop = ctop + 32 + 15;

        SButton btnReset = new SButton(_context);
        btnReset = (SButton) initviewRelativeLayout(btnReset, 100, 32, sbw - 120, ctop, scale);
        btnReset.init("重置", 14);
        btnReset.setState(1);
        slayout.addView(btnReset);
        // Returns every form control to its starting text and state and empties the selected row.
        // It leaves the table overlay's toggles as they are, and reports with flag 0 so the
        // listener gets null.
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSex1.setState(0);
                btnSex2.setState(0);

                rlGZ.removeAllViews();
                gzTipsview.setVisibility(View.VISIBLE);

                for (int i = 0; i < sizhuBtnList.size(); i++) {
                    sizhuBtnList.get(i).setText("-");
                    sizhuBtnList.get(i).setState(0);
                }
                btnarea.setText("-");
                btnarea.setState(0);
                for (int i = 0; i < wxqcsBtnList.size(); i++) {
                    wxqcsBtnList.get(i).setText("-");
                    wxqcsBtnList.get(i).setState(0);
                }
                OnDataChange(0);
            }
        });

        ctop = ctop + 32 + 15;

        RelativeLayout bottomview = new RelativeLayout(_context);
        bottomview = (RelativeLayout) initviewRelativeLayout(bottomview, 100, 30, 15, ctop, scale);
        slayout.addView(bottomview);

        rlSelBox = new RelativeLayout(_context);
        // Sized and placed in pixels: its top, `height − 200·scale`, plus its 140·scale height
        // ends exactly at `slayout`'s bottom edge of `height − 60·scale`.
        rlSelBox = (RelativeLayout) initviewRelativeLayout(rlSelBox, bw, (int) (140 * scale), 0, height - (int) (200 * scale), 0);
        rlSelBox.setBackgroundColor(Color.WHITE);
        slayout.addView(rlSelBox);

        RelativeLayout titlebg = new RelativeLayout(_context);
        titlebg = (RelativeLayout) initviewRelativeLayout(titlebg, sbw, 32, 0, 0, scale);
        titlebg.setBackgroundColor(Color.parseColor("#f4f4f4"));
        rlSelBox.addView(titlebg);

        selboxTitle = new TextView(_context);
        selboxTitle = (TextView) initviewRelativeLayout(selboxTitle, sbw, 32, 10, 5, scale);
        selboxTitle.setText("请选择");
        selboxTitle.setTextColor(Color.parseColor("#717171"));
        selboxTitle.setTextSize(18);
        rlSelBox.addView(selboxTitle);

        rlSelBoxContent = new RelativeLayout(_context);
        // The content area starts under the 32-unit title strip and takes the remaining 118 units
        // of the box.
        rlSelBoxContent = (RelativeLayout) initviewRelativeLayout(rlSelBoxContent, bw, (int) (118 * scale), 0, (int) (32 * scale), 0);
        rlSelBox.addView(rlSelBoxContent);

        rlSelBox.setVisibility(View.INVISIBLE);


        gzbBtnList = new ArrayList<>();
        svGZB = new ScrollView(_context);
        // The table overlay covers the same area as the white panel at full height and starts
        // hidden; it is added last so it draws above the form.
        svGZB = (ScrollView) initviewScrollView(svGZB, bw, height, width / 4, 0, 0);
        this.addView(svGZB);
        svGZB.setVisibility(View.INVISIBLE);

        RelativeLayout rlgzb = new RelativeLayout(_context);
        rlgzb = (RelativeLayout) initviewRelativeLayout(rlgzb, bw, height, 0, 0, 0);
        rlgzb.setBackgroundColor(Color.WHITE);
        svGZB.addView(rlgzb);

        // The empty listener lets the overlay's white background take touches, so taps on its
        // blank areas do not reach the form underneath.
        rlgzb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //天干五合
        TextView gzbTitle1 = new TextView(_context);
        gzbTitle1 = (TextView) initviewRelativeLayout(gzbTitle1, 100, 20, 15, 15, scale);
        gzbTitle1 = setTitle("天干五合", gzbTitle1);
        rlgzb.addView(gzbTitle1);

        // Every table row below uses a literal top value in design units; `gy` is updated
        // alongside but only its last value, 753, is used, to place the save and reset buttons.
        String gzbArr1[] = new String[]{"甲己", "乙庚", "丙辛", "丁壬", "戊癸",};
        // Each row divides the form width evenly among its entries, so rows with fewer entries get
        // wider buttons.
        int gzbitemw = (int) (lw / scale / gzbArr1.length);
        gy = 15 + 5 + 20;
        for (int i = 0; i < gzbArr1.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 50, scale);
            btnGzbItem.init(gzbArr1[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 50 + 32 + 15;

        //地支六合
        TextView gzbTitle2 = new TextView(_context);
        gzbTitle2 = (TextView) initviewRelativeLayout(gzbTitle2, 100, 20, 15, 97, scale);
        gzbTitle2 = setTitle("地支合（明、暗）", gzbTitle2);
        rlgzb.addView(gzbTitle2);

        String gzbArr2[] = new String[]{"子丑", "寅亥", "卯戌", "辰酉", "巳申", "午未",};
        gzbitemw = (int) (lw / scale / gzbArr2.length);
        gy = 97 + 5 + 20;
        for (int i = 0; i < gzbArr2.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 132, scale);
            btnGzbItem.init(gzbArr2[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }

        // These three entries carry a bracketed suffix that the save handler strips before
        // counting characters.
        String gzbArr2_1[] = new String[]{"寅丑(暗)", "卯申(暗)", "午亥(暗)",};
        gzbitemw = (int) (lw / scale / gzbArr2_1.length);
        gy = 132 + 32 + 15;
        for (int i = 0; i < gzbArr2_1.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 179, scale);
            btnGzbItem.init(gzbArr2_1[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 179 + 32 + 15;

        //地支三合
        TextView gzbTitle3 = new TextView(_context);
        gzbTitle3 = (TextView) initviewRelativeLayout(gzbTitle3, 100, 20, 15, 226, scale);
        gzbTitle3 = setTitle("地支三合", gzbTitle3);
        rlgzb.addView(gzbTitle3);

        String gzbArr3[] = new String[]{"申子辰", "巳酉丑", "寅午戌", "亥卯未",};
        gzbitemw = (int) (lw / scale / gzbArr3.length);
        gy = 226 + 5 + 20;
        for (int i = 0; i < gzbArr3.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 261, scale);
            btnGzbItem.init(gzbArr3[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 261 + 32 + 15;

        //地支三会
        TextView gzbTitle4 = new TextView(_context);
        gzbTitle4 = (TextView) initviewRelativeLayout(gzbTitle4, 100, 20, 15, 308, scale);
        gzbTitle4 = setTitle("地支三会", gzbTitle4);
        rlgzb.addView(gzbTitle4);

        String gzbArr4[] = new String[]{"寅卯辰", "巳午未", "申酉戌", "亥子丑",};
        gzbitemw = (int) (lw / scale / gzbArr4.length);
        gy = 308 + 5 + 20;
        for (int i = 0; i < gzbArr4.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 343, scale);
            btnGzbItem.init(gzbArr4[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 343 + 32 + 15;

        //地支刑
        TextView gzbTitle5 = new TextView(_context);
        gzbTitle5 = (TextView) initviewRelativeLayout(gzbTitle5, 100, 20, 15, 390, scale);
        gzbTitle5 = setTitle("地支刑", gzbTitle5);
        rlgzb.addView(gzbTitle5);

        String gzbArr5[] = new String[]{"子卯", "辰辰", "午午", "酉酉", "亥亥",};
        gzbitemw = (int) (lw / scale / gzbArr5.length);
        gy = 390 + 5 + 20;
        for (int i = 0; i < gzbArr5.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 425, scale);
            btnGzbItem.init(gzbArr5[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        String gzbArr5_2[] = new String[]{"寅巳申", "丑戌未",};
        gzbitemw = (int) (lw / scale / gzbArr5_2.length);
        gy = 425 + 32 + 15;
        for (int i = 0; i < gzbArr5_2.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 460, scale);
            btnGzbItem.init(gzbArr5_2[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 460 + 32 + 15;

        //地支六冲
        TextView gzbTitle6 = new TextView(_context);
        gzbTitle6 = (TextView) initviewRelativeLayout(gzbTitle6, 100, 20, 15, 507, scale);
        gzbTitle6 = setTitle("地支六冲", gzbTitle6);
        rlgzb.addView(gzbTitle6);

        String gzbArr6[] = new String[]{"子午", "丑未", "寅申", "卯酉", "辰戌", "巳亥",};
        gzbitemw = (int) (lw / scale / gzbArr6.length);
        gy = 507 + 5 + 20;
        for (int i = 0; i < gzbArr6.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 542, scale);
            btnGzbItem.init(gzbArr6[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 542 + 32 + 15;

        //地支六破
        TextView gzbTitle7 = new TextView(_context);
        gzbTitle7 = (TextView) initviewRelativeLayout(gzbTitle7, 100, 20, 15, 589, scale);
        gzbTitle7 = setTitle("地支六破", gzbTitle7);
        rlgzb.addView(gzbTitle7);

        String gzbArr7[] = new String[]{"子酉", "卯午", "申巳", "寅亥", "辰丑", "未戌",};
        gzbitemw = (int) (lw / scale / gzbArr7.length);
        gy = 589 + 5 + 20;
        for (int i = 0; i < gzbArr7.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 624, scale);
            btnGzbItem.init(gzbArr7[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 624 + 32 + 15;

        //地支六害
        TextView gzbTitle8 = new TextView(_context);
        gzbTitle8 = (TextView) initviewRelativeLayout(gzbTitle8, 100, 20, 15, 671, scale);
        gzbTitle8 = setTitle("地支六害", gzbTitle8);
        rlgzb.addView(gzbTitle8);

        String gzbArr8[] = new String[]{"子未", "丑午", "寅巳", "申亥", "卯辰", "酉戌",};
        gzbitemw = (int) (lw / scale / gzbArr8.length);
        gy = 671 + 5 + 20;
        for (int i = 0; i < gzbArr8.length; i++) {
            SButton btnGzbItem = new SButton(_context);
            int cleft = i * (gzbitemw + 3) + 15;
            btnGzbItem = (SButton) initviewRelativeLayout(btnGzbItem, gzbitemw - 10, 32, cleft, 706, scale);
            btnGzbItem.init(gzbArr8[i], 14);
            btnGzbItem.setState(0);
            btnGzbItem.autoState();
            rlgzb.addView(btnGzbItem);

            gzbBtnList.add(btnGzbItem);
        }
        gy = 706 + 32 + 15;


        SButton btnSaveGZB = new SButton(_context);
        btnSaveGZB = (SButton) initviewRelativeLayout(btnSaveGZB, 100, 32, sbw - 120, gy, scale);
        btnSaveGZB.init("保存", 14);
        btnSaveGZB.setState(1);
        rlgzb.addView(btnSaveGZB);
        // Hides the overlay and rebuilds the selected row from scratch out of the table's selected
        // entries, then reports the change.
        btnSaveGZB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                svGZB.setVisibility(INVISIBLE);

                rlGZ.removeAllViews();
                //clear add gan zhi list
                Map<String, Integer> existsStr = new HashMap<>();
                for (int i = 0; i < rlGZ.getChildCount(); i++) {
                    SButton tmpbtn = (SButton) rlGZ.getChildAt(i);
                    String s = tmpbtn.getText().toString();
                    int c = 1;
                    if (existsStr.containsKey(s)) {
                        c = existsStr.get(s) + 1;
                    }
                    existsStr.put(s, c);
                }

                //selected gan zhi biao
                Map<String, Integer> newStr = new HashMap<>();
                // Every entry not in state 0 counts, in list order; unselected entries contribute
                // nothing.
                for (int i = 0; i < gzbBtnList.size(); i++) {
                    SButton tmpbtn = gzbBtnList.get(i);
                    if (tmpbtn.getState() != 0) {
                        String tmpstr = tmpbtn.getText().toString().replaceAll("\\(暗\\)", "");
                        Map<String, Integer> tm = new HashMap<>();
                        // Counts how often each character occurs within one entry, e.g. "辰辰" gives
                        // 辰→2 and "申子辰" gives one each.
                        for (int j = 0; j < tmpstr.length(); j++) {
                            String tk = tmpstr.substring(j, j + 1);
                            int c = 1;
                            if (tm.containsKey(tk)) {
                                c = tm.get(tk) + 1;
                            }
                            tm.put(tk, c);
                        }

                        // Across entries each character keeps its largest single-entry count, not
                        // the sum, so selecting both "辰辰" and "寅卯辰" yields 辰→2, 寅→1, 卯→1.
                        for (Map.Entry<String, Integer> entry : tm.entrySet()) {
                            int c = entry.getValue();
                            if (newStr.containsKey(entry.getKey()) && newStr.get(entry.getKey()) > c) {
                                c = newStr.get(entry.getKey());
                            }
                            newStr.put(entry.getKey(), c);
                        }

                    }


                }

                // Each character gets as many new row buttons as its count, each appended by
                // `adGZBtn`. `HashMap` iteration order is unspecified, so the order of characters
                // in the row does not follow the table.
                for (Map.Entry<String, Integer> entry : newStr.entrySet()) {
                    int ac = entry.getValue();
                    if (existsStr.containsKey(entry.getKey())) {
                        ac = ac - existsStr.get(entry.getKey());
                    }
                    for (int i = 0; i < ac; i++) {
                        String tstr = entry.getKey();
                        SButton newbtn = new SButton(_context);
                        newbtn.init(tstr, 14);
                        newbtn.setState(1);
                        adGZBtn(newbtn);
                    }
                }

                OnDataChange(1);
            }
        });
        SButton btnResetGZB = new SButton(_context);
        btnResetGZB = (SButton) initviewRelativeLayout(btnResetGZB, 100, 32, sbw - 240, gy, scale);
        btnResetGZB.init("重置", 14);
        btnResetGZB.setState(1);
        rlgzb.addView(btnResetGZB);
        btnResetGZB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clears the table toggles; the selected row and the listener are untouched
                // until the save button is used.
                for (int i = 0; i < gzbBtnList.size(); i++) {
                    gzbBtnList.get(i).setState(0);
                }
            }
        });


        RelativeLayout bottomview2 = new RelativeLayout(_context);
        bottomview2 = (RelativeLayout) initviewRelativeLayout(bottomview2, 100, 30, 15, gy + 32 + 15, scale);
        rlgzb.addView(bottomview2);
    }

    /**
     * Creates the city picker with fixed styling and a default selection, and connects its result
     * to `btnarea`.
     */
    private void initDataPicker() {
        cityPicker = new CityPickerView.Builder(getContext())
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xA0000000)
                .province("北京")
                .city("北京")
                .district("东城区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.hideInput();

        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Builds the area text from the province name, adding the city only when it
                // differs and the district only when it is not "市辖区". With the defaults above, 北京
                // / 北京 / 东城区 gives "北京 东城区".
                String addr = StringUtils.removeNullChar(province.getName());
                if (!StringUtils.removeNullChar(city.getName()).equals(addr)) {
                    addr = addr + " " + StringUtils.removeNullChar(city.getName());
                }
                if (!district.getName().equals("市辖区")) {
                    addr = addr + " " + StringUtils.removeNullChar(district.getName());
                }

                btnarea.setText(addr);
                btnarea.setState(1);

                OnDataChange(1);
            }

            @Override
            public void onCancel() {
                // Cancelling only logs, so `btnarea` keeps its previous text and state and no
                // change is reported.
                Log.i("AddUser", "address cancel");
            }

            @Override
            public void onInputClick() {
            }
        });
    }
}
