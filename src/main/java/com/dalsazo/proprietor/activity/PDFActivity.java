/*
 * Shows a PDF read from the app's assets in a PDFView, with a title and an asset path passed in as
 * intent extras by start. onCreate first copies the extras into fields and sets the title text,
 * then builds the viewer configuration from filePath and loads it. The back icon finishes the
 * activity.
 */
package com.dalsazo.proprietor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;

public class PDFActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.pv_contain)
    PDFView pvContain;

    private String title;
    private String filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_pdf;
    }

    /**
     * 读取传入的标题和文件路径
     */
    private void readExtras() {
        // getStringExtra gives null when an extra is absent; start always puts both keys.
        title = getIntent().getStringExtra("title");
        filePath = getIntent().getStringExtra("filePath");
        tvTitleName.setText(title);
    }

    /**
     * 从 assets 中加载 PDF 文件
     */
    private void loadPdf() {
        // fromAsset reads filePath as a path inside the APK's assets, not a file on device
        // storage; pages swipe horizontally, double-tap zoom is off and page 0 opens first.
        PDFView.Configurator c = pvContain.fromAsset(filePath)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(false)
                .defaultPage(0) // set the default page to open
                .onLoad(new OnLoadCompleteListener() {
                    // The load and page-change listeners receive the page count and current page
                    // but act on neither.
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                })
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                // spacing between pages in dp
                .spacing(0)
                ;
        // Nothing is rendered until load is called on the finished configuration.
        c.load();
    }

    /**
     * The extra keys must match the ones read in readExtras.
     */
    public static void start(Activity activity, String title, String filePath) {
        Intent intent = new Intent(activity, PDFActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("filePath", filePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because loadPdf reads the filePath set here.
        readExtras();
        loadPdf();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon only closes this screen; no result is set for the caller.
        finish();
    }
}
