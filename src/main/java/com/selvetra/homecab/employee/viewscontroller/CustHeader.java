/*
 * A RelativeLayout that inflates the cust_header layout into itself when built. It then keeps
 * references to the title, icon, cart, filter and search-row child views in public fields, so
 * screens can change them directly. Each constructor stores the context first and then calls init,
 * because init reads that context to get a LayoutInflater. A field is null if the layout has no
 * view with its id.
 */
package com.selvetra.homecab.employee.viewscontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvetra.homecab.employee.R;

public class CustHeader extends RelativeLayout {

    /**
     * Set in each constructor before init runs; init reads it for LayoutInflater.from.
     */
    public Context objContext;
    public RelativeLayout headerTitle,rl_custheadermain;
    public RelativeLayout rlCart;
    public LinearLayout ll_filterlayout;
    public TextView txtTitle, tvCart,txtTitle1,tv_editprofile,tv_Faqs;
    public ImageView imgLeft;
    public ImageView imgRight, imgHeaderLogo;
    public TextView txtRight;

    public LinearLayout headerSearch;
    public EditText edtSearchbar;
    public ImageView btnClearSearchbar,btnAdvanceSearch_arrow;
    public TextView btnCancelSearchbar, btnAdvanceSearch;
    public RelativeLayout rlSearchRow;

    /**
     * Used when the header is declared in an XML layout; attrs goes to the superclass so the XML
     * layout attributes apply to this view.
     */
    public CustHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        objContext = context;
        init();
    }

    public CustHeader(Context context) {
        super(context);
        objContext = context;
        init();
    }

    /**
     * Because attachToRoot is true, the inflated views become children of this header, and inflate
     * returns the header itself. Calling init again after construction would add a second copy of
     * those children.
     */
    public void init() {
        // load the layout
        View view = LayoutInflater.from(objContext).inflate(R.layout.cust_header, this, true);


        // Each cast must match the view type declared for that id in cust_header, or a
        // ClassCastException is thrown when the header is created.
        headerTitle = (RelativeLayout) view.findViewById(R.id.headerTitle);
        rl_custheadermain = (RelativeLayout) view.findViewById(R.id.rl_custheadermain);
        ll_filterlayout = (LinearLayout)view.findViewById(R.id.ll_filterlayout);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle1 = (TextView) view.findViewById(R.id.txtTitle1);
        imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
        imgRight = (ImageView) view.findViewById(R.id.imgRight);
        rlCart = (RelativeLayout) view.findViewById(R.id.rlCart);
        txtRight = (TextView) view.findViewById(R.id.txtRight);
        imgHeaderLogo = (ImageView) view.findViewById(R.id.imgHeaderLogo);
        tvCart = (TextView) view.findViewById(R.id.tvCart);
        tv_editprofile = (TextView) view.findViewById(R.id.tv_editprofile);
        tv_Faqs= (TextView) view.findViewById(R.id.tv_Faqs);

        headerSearch = (LinearLayout) view.findViewById(R.id.headerSearch);
        // The resource id is edtSearchBar with a capital B, while the field is named edtSearchbar,
        // so searches for one name will not find the other.
        edtSearchbar = (EditText) view.findViewById(R.id.edtSearchBar);
        btnClearSearchbar = (ImageView) view.findViewById(R.id.btnClearSearchbar);
        btnCancelSearchbar = (TextView) view.findViewById(R.id.btnCancelSearchbar);
        btnAdvanceSearch_arrow = (ImageView) view.findViewById(R.id.btnAdvanceSearch_arrow);
        btnAdvanceSearch = (TextView) view.findViewById(R.id.btnAdvanceSearch);
        rlSearchRow = (RelativeLayout) view.findViewById(R.id.rlSearchRow);
    }
}
