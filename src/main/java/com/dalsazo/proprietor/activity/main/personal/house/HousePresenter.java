/*
 * Runs the add-house screen: it loads the building tree for the current community, offers three
 * fixed person types, keeps the house and person type the view selects, and submits them with the
 * current company id. It also checks an owner code against the community. Every network callback
 * returns early when getView() is null before touching the view; loadPersonTypes and submit call
 * the view without that check.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.net.dto.HouseDTO;
import com.dalsazo.proprietor.net.dto.PersonDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class HousePresenter<V extends HouseContract.HouseView> extends ActivityPresenter<V> {
	
	/**
	 * Both selections are set together by setSelectedTypes and must be non-null before submit
	 * sends them; addHouse reads the house number from the house type and the user type from the
	 * person type.
	 */
	private TypeBean selectedPersonType;
	
	private TypeBean selectedHouseType;
	
	private List<TypeBean> typeList = new ArrayList<>();
	
	public HousePresenter(Activity activity) {
		super(activity);
	}
	
	/**
	 * Any success reports true, whatever the returned house data holds; a failure reports false
	 * instead of an error message.
	 */
	private void validateHouseOwner(String code) {
		API.of(HttpService.class).validateHouseOwner(String.valueOf(UserSettings.getCurrentCommunityId()), code)
				.enqueue(new SimpleCallback() {
					
					public void handleHouse(HouseDTO dto) {
						if (getView() == null) return;
						getView().showValidateResult(true);
					}
					
					@Override
					public void onSuccess(Object result) {
						handleHouse((HouseDTO) result);
					}
					
					@Override
					public void onFailed(String msg) {
						if (getView() == null) return;
						getView().showValidateResult(false);
					}
				});
	}
	
	private void addHouse() {
		API.of(HttpService.class).addHouse(UserSettings.getCurrentCompanyId(),
				selectedHouseType.getHouseNumber(),
				selectedPersonType.getUserType()).enqueue(new SimpleCallback() {
			
			public void handlePerson(PersonDTO dto) {
				if (getView() == null) return;
				getView().showHouse(dto.getPersonBean());
			}
			
			@Override
			public void onSuccess(Object result) {
				handlePerson((PersonDTO) result);
			}
			
			@Override
			public void onFailed(String msg) {
				if (getView() == null) return;
				getView().showError(msg);
			}
		});
	}
	
	private void queryBuildingAreaTree() {
		API.of(HttpService.class).queryBuildingAreaTree(String.valueOf(UserSettings.getCurrentCommunityId())).enqueue(new SimpleCallback() {
			
			public void handleHouse(HouseDTO dto) {
				if (getView() == null) return;
				List<TypeBean> typeBeanList = dto.getTypeBeanList();
				// An empty tree is shown as an error rather than as an empty list.
				if (EmptyUtils.isEmpty(typeBeanList)) {
					getView().showError("未获取府邸数据");
				} else {
					getView().showTypes(typeBeanList);
				}
			}
			
			@Override
			public void onSuccess(Object result) {
				handleHouse((HouseDTO) result);
			}
			
			@Override
			public void onFailed(String msg) {
				if (getView() == null) return;
				getView().showError(msg);
			}
		});
	}
	

	public void setSelectedTypes(TypeBean houseType, TypeBean personType) {
		selectedHouseType = houseType;
		selectedPersonType = personType;
	}
	

	public void checkHouseOwner(String code) {
		validateHouseOwner(code);
	}
	

	/**
	 * User type codes are the strings 1, 2 and 3, added to typeList in that order.
	 */
	public void loadPersonTypes() {
		TypeBean ownerTypeBean = new TypeBean();
		ownerTypeBean.setUserType("1");
		ownerTypeBean.setName("业主");
		TypeBean memberTypeBean = new TypeBean();
		memberTypeBean.setUserType("2");
		memberTypeBean.setName("住户");
		TypeBean renterTypeBean = new TypeBean();
		renterTypeBean.setUserType("3");
		renterTypeBean.setName("租户");
		typeList.add(ownerTypeBean);
		typeList.add(memberTypeBean);
		typeList.add(renterTypeBean);
		
		getView().showPersonTypes(typeList);
	}
	
	public void loadBuildingTree() {
		queryBuildingAreaTree();
	}
	

	public void submit() {
		// Submitting before both selections are made shows an error and sends nothing.
		if (selectedHouseType == null || selectedPersonType == null) {
			getView().showError("请选择相应房号和个人身份");
			return;
		}
		addHouse();
	}
}
