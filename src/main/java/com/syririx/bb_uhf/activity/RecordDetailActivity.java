package com.syririx.bb_uhf.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.adapter.DetailPartAdapter;
import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.bean.RecordDetail;
import com.syririx.bb_uhf.bean.RecordRequest;
import com.syririx.bb_uhf.net.HttpAsyncNextListener;
import com.syririx.bb_uhf.net.WebServerLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;

import stack.ActivityStack;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\u0000>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u001b\u001a\u00020\nH\u0002J\b\u0010\u001c\u001a\u00020\u0019H\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0014\u0010\u0005\u001a\u00020\u00068TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\bR\u0014\u0010\t\u001a\u00020\n8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u0014\u0010\r\u001a\u00020\u000e8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\u0010R \u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00130\u0012X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017\u00a8\u0006\u001d"}, d2 = {"Lcom/syririx/bb_uhf/activity/RecordDetailActivity;", "Lcom/syririx/bb_uhf/base/AppBaseActivity;", "()V", "adapter", "Lcom/syririx/bb_uhf/adapter/DetailPartAdapter;", "centerTitle", "", "getCenterTitle", "()Ljava/lang/String;", "hasToolBar", "", "getHasToolBar", "()Z", "layoutId", "", "getLayoutId", "()I", "mList", "", "Lcom/syririx/bb_uhf/bean/RecordDetail$Part;", "getMList", "()Ljava/util/List;", "setMList", "(Ljava/util/List;)V", "getDataForNet", "", "id", "b", "handleCreate", "app_releaseApiRelease"})
public final class RecordDetailActivity extends AppBaseActivity {
    private HashMap _$_findViewCache;
    private DetailPartAdapter adapter;
    private List<RecordDetail.Part> mList = new ArrayList();

    @Override
    protected boolean getHasToolBar() {
        return true;
    }

    public final List<RecordDetail.Part> getMList() {
        return this.mList;
    }

    public final void setMList(List<RecordDetail.Part> list) {
        this.mList = list;
    }

    @Override
    protected void handleCreate() {
        String id = getIntent().getStringExtra("id");
        RecyclerView layoutTarget = (RecyclerView) _$_findCachedViewById(R.id.list);
        if (layoutTarget != null) {
            layoutTarget.setLayoutManager(new LinearLayoutManager(this));
        }
        RecyclerView decorationTarget = (RecyclerView) _$_findCachedViewById(R.id.list);
        if (decorationTarget != null) {
            decorationTarget.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        this.adapter = new DetailPartAdapter(this, this.mList);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.list);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }
        ((Button) _$_findCachedViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityStack.getInstance().finishActivity(RecordListActivity.class);
                RecordDetailActivity.this.finish();
            }
        });
        if (!TextUtils.isEmpty(id)) {
            getDataForNet(id, true);
        }
    }

    private final void getDataForNet(String id, boolean b) {
        RecordRequest recordRequest = new RecordRequest();
        recordRequest.id = id;
        addSubscription(new WebServerLoader().recorddetail(new HttpAsyncNextListener(getBaseActivity(), b) {
            @Override
            public void onNetSuccess(Object o) {
                onDetailLoaded((RecordDetail) o);
            }

            // Fills each row with its value, hiding rows whose value is empty
            protected void onDetailLoaded(RecordDetail detail) {
                if (detail == null) {
                    return;
                }
                if (!TextUtils.isEmpty(detail.carNo)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.carno);
                    view.setText(detail.carNo);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_carno);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.purchaserName)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.repair);
                    view.setText(detail.purchaserName);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_repair);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.vehicleName)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.cartype);
                    view.setText(detail.vehicleName);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_cartype);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.vin)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.vin);
                    view.setText(detail.vin);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_vin);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.reportNo)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.registno);
                    view.setText(detail.reportNo);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_registno);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.supplierName)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.supply);
                    view.setText(detail.supplierName);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_supply);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.deliveryTime)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.outdate);
                    view.setText(detail.deliveryTime);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_outdate);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.checkTime)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.recorddate);
                    view.setText(detail.checkTime);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_recorddate);
                    layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.labelUser)) {
                    TextView view = (TextView) RecordDetailActivity.this._$_findCachedViewById(R.id.tieqian);
                    view.setText(detail.labelUser);
                } else {
                    LinearLayout layout = (LinearLayout) RecordDetailActivity.this._$_findCachedViewById(R.id.ll_tieqian);
                    layout.setVisibility(View.GONE);
                }
                if (detail.parts != null && detail.parts.size() > 0) {
                    RecordDetailActivity.this.getMList().clear();
                    RecordDetailActivity.this.getMList().addAll(detail.parts);
                    DetailPartAdapter partAdapter = RecordDetailActivity.this.adapter;
                    if (partAdapter != null) {
                        partAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, recordRequest));
    }

    @Override
    protected String getCenterTitle() {
        return "详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recorddetail;
    }

    // Looks up a view by id, caching the result
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
