/*
 * Shows a dialog that cannot be cancelled by the back key or an outside tap, and lists the keys of
 * a map passed in. When the user picks one key, it collects the tid of each entry in the supplied
 * list whose id matches that key and whose valid count is above zero, then passes that list and
 * the dialog to the caller's listener. The constructor only stores its inputs. onCreate inflates
 * the views, fills the list and wires the close button, and show then sets the window size after
 * the base show.
 */
package com.syririx.bb_uhf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.adapter.DialogCaseAdapter;
import com.syririx.bb_uhf.bean.UhfCardBean;
import com.syririx.bb_uhf.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCaseDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;
    LinearLayout view;
    /**
     * Only the keys are used, as the rows of the list; the values are never read.
     */
    private HashMap<String, UhfCardBean> carNoMapList = new HashMap<String, UhfCardBean>();
    /**
     * The constructor stores the caller's list reference, and it is read at tap time, so later
     * changes to that list object affect which tids are returned.
     */
    private List<UhfCardBean> dataList = new ArrayList<UhfCardBean>();
    private MyItemClickListener myItemClickListener;
    public ImageView iv_close;
    public RecyclerView recyclerView;


    public SelectCaseDialog(Context context, HashMap<String, UhfCardBean> carNoMapList, List<UhfCardBean> dataList,MyItemClickListener myItemClickListener) {
        super(context, R.style.WaitingDialog);
        this.context = context;
        this.carNoMapList = carNoMapList;
        this.myItemClickListener = myItemClickListener;
        this.dataList = dataList;
        // With cancelling off, the dialog closes through iv_close or an explicit dismiss, such as
        // one made by the listener; picking a row does not close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        inflater = getLayoutInflater();
        // The cast requires the root of dialog_select_case to be a LinearLayout.
        view = (LinearLayout) inflater.inflate(R.layout.dialog_select_case, null);
        iv_close = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.rv);
        setContentView(view);
        // The view lookups must come first, because initData and click use recyclerView and
        // iv_close.
        initData();
        click();
    }

    public void click() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initData() {
        // Rows follow HashMap key iteration order, which is not the order the entries were added.
        List<String> stringList = new ArrayList<>();
        for (String s : carNoMapList.keySet()) {
            stringList.add(s);
        }
        DialogCaseAdapter caseAdapter = new DialogCaseAdapter(stringList, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(caseAdapter);
        caseAdapter.setListener(new DialogCaseAdapter.OnCaseSelectListener() {
            @Override
            public void selectItem(String code) {
                // Without a listener, tapping a row does nothing.
                if (myItemClickListener != null) {
                    ArrayList<String> tidList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        // For example, entries (id "A", valid 2, tid t1), (id "A", valid 0, tid
                        // t2) and (id "B", valid 1, tid t3) give [t1] for "A". A key with no valid
                        // entries still calls the listener, with an empty list.
                        if (code.equals(dataList.get(i).id) && dataList.get(i).getValid() > 0) {
                            tidList.add(dataList.get(i).getTid());
                        }
                    }
                    myItemClickListener.selectItem(SelectCaseDialog.this, tidList);
                }
            }
        });
    }

    public interface MyItemClickListener {
        void selectItem(SelectCaseDialog dialog, ArrayList<String> tids);
    }

    @Override
    public void show() {
        // The width becomes a fixed 310dp, converted to pixels for this device, and the height
        // wraps the content.
        super.show();
        // 获取窗口对象
        Window dialogWindow = getWindow();
        // 获取窗口对象参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置窗口宽度为310dp
        lp.width = ScreenUtil.dp2px(context, 310);
        // 设置窗口高度为包裹内容==wrap_content;android:layout_height="wrap_content"
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗口
        dialogWindow.setAttributes(lp);
    }
}
