/*
 * Fetches pages of property styles and community notices over HTTP and passes each result or error
 * message to the attached view. A single filter of keyword, start time and end time, set by
 * setFilter, is shared by both loaders and stays null until setFilter runs. Each load reads the
 * current company and community ids when it is called and queues the request. On completion it
 * calls showStyleList or showNoticeList, or showError on failure.
 */
package com.dalsazo.proprietor.activity.main.property;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.PropertyDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

public class PropertyDisplayPresenter<V extends PropertyContract.PropertyView> extends ActivityPresenter<V> {

  /**
   * 开始时间
   */
  private String startTime;
  /**
   * 结束时间
   */
  private String endTime;
  /**
   * 关键字
   */
  private String keyWord;

  public PropertyDisplayPresenter(Activity activity) {
    super(activity);
  }

  @Override
  public void attachView() {
    super.attachView();
  }

  private void requestPropertyStyles(String startTime, String endTime, String keyWord, int pageNo,
      int pageSize) {
    // The callback casts the success payload to PropertyDTO, so the service must deliver that
    // type; the view is fetched through getView when the response arrives, not when the request is
    // made.
    API.of(HttpService.class)
        .queryPropertyStyle(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentCommunityId(),
            keyWord, startTime, endTime, pageNo, pageSize).enqueue(new SimpleCallback() {
      public void handleStyles(PropertyDTO data) {
        getView().showStyleList(data.getPropertyBeanList());
      }

      @Override
      public void onSuccess(Object data) {
        handleStyles((PropertyDTO) data);
      }

      @Override
      public void onFailed(String errorMessage) {
        getView().showError(errorMessage);
      }
    });
  }

  /**
   * Example: after setFilter("gym", null, null), loadPropertyStyles(1, 10) sends pageNo 1 and
   * pageSize 10 with keyword gym and null start and end times.
   */
  public void loadPropertyStyles(int pageNo, int pageSize) {
    requestPropertyStyles(startTime, endTime, keyWord, pageNo, pageSize);
  }

  /**
   * Keyword, start time and end time are always replaced, even by null or blank values, so a
   * reset clears the whole filter.
   */
  public void setFilter(String keyWord, String startTime, String endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.keyWord = keyWord;
  }

  private void requestCommunityNotices(String startTime, String endTime, String keyWord, int pageNo,
      int pageSize) {
    API.of(HttpService.class)
        .queryCommunityNoticeList(UserSettings.getCurrentCompanyId(), UserSettings.getCurrentCommunityId(),
            keyWord, startTime, endTime, pageNo, pageSize).enqueue(new SimpleCallback() {
      public void handleNotices(PropertyDTO data) {
        getView().showNoticeList(data.getPropertyBeanList());
      }

      @Override
      public void onSuccess(Object data) {
        handleNotices((PropertyDTO) data);
      }

      @Override
      public void onFailed(String errorMessage) {
        getView().showError(errorMessage);
      }
    });
  }

  /**
   * Uses the same stored filter as loadPropertyStyles, so changing it affects both lists.
   */
  public void loadCommunityNotices(int pageNo, int pageSize) {
    requestCommunityNotices(startTime, endTime, keyWord, pageNo, pageSize);
  }
}
