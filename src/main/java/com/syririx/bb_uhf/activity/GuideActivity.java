package com.syririx.bb_uhf.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welretor.net.exception.ApiException;
import com.syririx.bb_uhf.R;
import com.syririx.bb_uhf.adapter.GuideTipAdapter;
import com.syririx.bb_uhf.base.AppBaseActivity;
import com.syririx.bb_uhf.bean.GetGuideBean;
import com.syririx.bb_uhf.net.HttpAsyncNextListener;
import com.syririx.bb_uhf.net.WebServerLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\u0000D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u001d\u001a\u00020\u001eH\u0014J\b\u0010\u001f\u001a\u00020\u001eH\u0014J\u0006\u0010 \u001a\u00020\u001eR\u0014\u0010\u0003\u001a\u00020\u00048TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R*\u0010\u0007\u001a\u0012\u0012\u0004\u0012\u00020\t0\bj\b\u0012\u0004\u0012\u00020\t`\nX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001c\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u0014\u0010\u0015\u001a\u00020\u00168TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0017\u0010\u0018R\u0014\u0010\u0019\u001a\u00020\u001a8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\u001c\u00a8\u0006!"}, d2 = {"Lcom/syririx/bb_uhf/activity/GuideActivity;", "Lcom/syririx/bb_uhf/base/AppBaseActivity;", "()V", "centerTitle", "", "getCenterTitle", "()Ljava/lang/String;", "guideBeanList", "Ljava/util/ArrayList;", "Lcom/syririx/bb_uhf/bean/GetGuideBean;", "Lkotlin/collections/ArrayList;", "getGuideBeanList", "()Ljava/util/ArrayList;", "setGuideBeanList", "(Ljava/util/ArrayList;)V", "guideTipAdapter", "Lcom/syririx/bb_uhf/adapter/GuideTipAdapter;", "getGuideTipAdapter", "()Lcom/syririx/bb_uhf/adapter/GuideTipAdapter;", "setGuideTipAdapter", "(Lcom/syririx/bb_uhf/adapter/GuideTipAdapter;)V", "hasToolBar", "", "getHasToolBar", "()Z", "layoutId", "", "getLayoutId", "()I", "handleCreate", "", "initData", "initView", "app_releaseApiRelease"})
public final class GuideActivity extends AppBaseActivity {
    private HashMap _$_findViewCache;
    private ArrayList<GetGuideBean> guideBeanList = new ArrayList<>();
    private GuideTipAdapter guideTipAdapter;

    @Override
    protected boolean getHasToolBar() {
        return true;
    }

    public final ArrayList<GetGuideBean> getGuideBeanList() {
        return this.guideBeanList;
    }

    public final void setGuideBeanList(ArrayList<GetGuideBean> guideBeanList) {
        this.guideBeanList = guideBeanList;
    }

    public final GuideTipAdapter getGuideTipAdapter() {
        return this.guideTipAdapter;
    }

    public final void setGuideTipAdapter(GuideTipAdapter guideTipAdapter) {
        this.guideTipAdapter = guideTipAdapter;
    }

    @Override
    protected void handleCreate() {
        initView();
    }

    public final void initView() {
        this.guideTipAdapter = new GuideTipAdapter(this.guideBeanList, this);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.mRecyclerView);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        RecyclerView layoutTarget = (RecyclerView) _$_findCachedViewById(R.id.mRecyclerView);
        if (layoutTarget != null) {
            layoutTarget.setLayoutManager(new LinearLayoutManager(this));
        }
        RecyclerView adapterTarget = (RecyclerView) _$_findCachedViewById(R.id.mRecyclerView);
        if (adapterTarget != null) {
            adapterTarget.setAdapter(this.guideTipAdapter);
        }
    }

    @Override
    protected String getCenterTitle() {
        return "复勘指南";
    }

    @Override
    protected void initData() {
        super.initData();
        addSubscription(new WebServerLoader().getGuide(new HttpAsyncNextListener(this, true) {
            @Override
            public void onNetSuccess(Object o) {
                onGuidesLoaded((List) o);
            }

            protected void onGuidesLoaded(List<? extends GetGuideBean> list) {
                if (list != null && list.size() > 0) {
                    GuideActivity.this.getGuideBeanList().clear();
                    GuideActivity.this.getGuideBeanList().addAll(list);
                    GuideTipAdapter adapter = GuideActivity.this.getGuideTipAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // No guides returned: show the empty hint
                    TextView tipView = (TextView) GuideActivity.this._$_findCachedViewById(R.id.tv_guide_tip);
                    tipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onNetFailed(ApiException e) {
                super.onNetFailed(e);
                TextView tipView = (TextView) GuideActivity.this._$_findCachedViewById(R.id.tv_guide_tip);
                tipView.setText("暂无");
                tipView.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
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
