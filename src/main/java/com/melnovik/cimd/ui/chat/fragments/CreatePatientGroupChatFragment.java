/*
 * Shows a multi-select list of patient contacts for building a group chat and reports each change
 * in the ticked set to a ContactsFilteredCallBack. onCreateView wires the list view and adapter,
 * then loadContacts asks CreateGroupPresenter for contacts. On success the result replaces the
 * local patient cache, and on failure that cache is read instead. In both paths, contacts already
 * chosen are locked and ticked before the adapter is refreshed. Row clicks, setSelectedContacts
 * and selectAll all edit the shared contactList in place, notify the adapter and then call the
 * listener with a contact list and a flag.
 */
package com.melnovik.cimd.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.chat.activitys.presenter.CreateGroupPresenter;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.CreateGroupCallBack;
import com.melnovik.cimd.ui.chat.adapter.CreateGroupChatContactsAdapter;
import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.patient.BasePatientFragment;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check on fragments with a non-default constructor. When Android re-creates
 * the fragment it uses the no-argument constructor, so selectListener and selectedContacts keep
 * their defaults and onCreateView falls back to the hosting context as the listener.
 */
@SuppressLint("ValidFragment")
public class CreatePatientGroupChatFragment extends BasePatientFragment implements
		AdapterView.OnItemClickListener {
	
	private ListView contactListView;
	/**
	 * Backing data for the adapter. The load callbacks replace this reference and hand it to the
	 * adapter with setContacts, and every selection method edits its items in place.
	 */
	List<WorkContacts> contactList = new ArrayList<WorkContacts>();
	/**
	 * Contacts already chosen elsewhere. Each one is marked locked and ticked on load, and any
	 * contactList entry with the same non-empty cid is locked and ticked too. The list is empty
	 * unless the two-argument constructor supplies one.
	 */
	List<WorkContacts> selectedContacts = new ArrayList<WorkContacts>();
	
	private CreateGroupChatContactsAdapter contactAdapter;

	/**
	 * Root view kept across onCreateView calls so the layout is inflated only once.
	 */
	private View v;
	
	WorkContactsDao contactDao;
	WorkContactsGroupDao groupStore;

    /**
     * Receives a contact list and a flag after each selection change. It is set by the constructor
     * or, failing that, by the context when the context implements ContactsFilteredCallBack.
     */
    ContactsFilteredCallBack selectListener;
    /**
     * Fetches contacts through CreateGroupPresenter, where only the contacts-loaded and fail
     * callbacks do work and both end by giving the new list to the adapter. The cache delete and
     * the fallback read both use ACCOUNT_TYPE_PATIENT, whatever accountType is passed.
     */
    public void loadContacts(int accountType){
		 CreateGroupPresenter createGroupPresenter = new CreateGroupPresenter(context,
		 new CreateGroupCallBack() {
							
			@Override
			public void onSysFail(int ret_code, String resultMsg) {
			}
			
			@Override
			public void onCreateGroupSuccess(CreateGroupResBean resBean) {
			}
			
			@Override
			public void onWorkContactsLoaded(WorkContactsResBean resBean) {
				
				// Takes the contact list from the first data element of the response.
				contactList = ((WorkContactsData) resBean.getResultJson().getData().get(0)).getContacts();
				// The cached patient contacts are deleted before the null check, so a response
				// with no contacts leaves the cache empty.
				contactDao.deleteByAccountType(AppConstants.ACCOUNT_TYPE_PATIENT);
				if(contactList==null){
					contactList=new ArrayList<WorkContacts>();
				}
				// Caching and locking happen only when the server returned at least one contact.
				if(contactList.size()>0){
					contactDao.insertAll(contactList);
						for(WorkContacts pc:selectedContacts){
							pc.setCanSelect(false);
							pc.setSelect(true);
								// Only the first contactList entry with a matching cid is locked
								// and ticked, because the break ends the search. A contact with an
								// empty cid never matches.
								for(WorkContacts cb:contactList){
								if(!TextUtils.isEmpty(cb.getCid())&&
									TextUtils.equals(cb.getCid(), pc.getCid())){
									cb.setCanSelect(false);
									cb.setSelect(true);
									break;
								}
							}
					}
				}
				contactAdapter.setContacts(contactList);
				contactAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFail(String resultMsg) {
				// Falls back to the patient contacts cached by the last successful load.
				contactList = contactDao.listByAccountType(AppConstants.ACCOUNT_TYPE_PATIENT);
				if(contactList==null){
					contactList=new ArrayList<WorkContacts>();
				}
				// Runs even when the cache is empty, in which case the selected contacts are still
				// marked but no row changes.
				for(WorkContacts pc:selectedContacts){
					pc.setCanSelect(false);
					pc.setSelect(true);
						for(WorkContacts cb:contactList){
						if(!TextUtils.isEmpty(cb.getCid())&&
							TextUtils.equals(cb.getCid(), pc.getCid())){
							cb.setCanSelect(false);
							cb.setSelect(true);
							break;
						}
					}
				}
				contactAdapter.setContacts(contactList);
				contactAdapter.notifyDataSetChanged();
			}
		});
		// context is set in onCreate, so this must not run before the fragment is created.
		createGroupPresenter.loadContacts(context.getClass().getSimpleName(),accountType);
	}	

	/**
	 * No-argument constructor that the system uses when it re-creates the fragment.
	 */
	public CreatePatientGroupChatFragment(){
	}

	/**
	 * Keeps the caller's list reference itself, so loadContacts marks the caller's own contact
	 * objects.
	 */
	public CreatePatientGroupChatFragment(ContactsFilteredCallBack selectListener,
                                          List<WorkContacts> selected){
        this.selectListener = selectListener;
		selectedContacts =selected;
    }
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is not attached here and the host attaches
		// the returned view.
		if(null==v)
		v = inflater.inflate(R.layout.fragment_creategroupchat, null);
		if(selectListener==null && context instanceof ContactsFilteredCallBack){
			selectListener = (ContactsFilteredCallBack) context;
		}
		// A reused view may still be attached to the container from an earlier creation. It is
		// detached because a view can have only one parent.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		// The DAOs and the adapter are rebuilt on every onCreateView call, and the contacts are
		// reloaded each time.
		contactDao = new WorkContactsDao(context);
		groupStore = new WorkContactsGroupDao(context);
		contactListView = (ListView) v.findViewById(R.id.createchatgroup_contacts_lv);
		
		contactAdapter = new CreateGroupChatContactsAdapter(getActivity(), contactList);
		contactListView.setAdapter(contactAdapter);		
		contactListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		contactListView.setOnItemClickListener(this);
        loadContacts(AppConstants.ACCOUNT_TYPE_PATIENT);
		return v;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Locked rows ignore clicks. The flag is true when every row is either locked or ticked.
		// For example, with 5 rows, 1 locked and 4 ticked, 4 are reported and the flag is true.
		if(contactList.get(position).isCanSelect()){
			// Toggles the tick on the clicked row, then recounts the whole list. For example, with
			// 5 rows, 1 locked and 2 ticked, the reported list holds 2 contacts; 2 + 1 is not 5,
			// so the flag is false.
			contactList.get(position).setSelect(!contactList.get(position).isSelect());
			contactAdapter.notifyDataSetChanged();
            List<WorkContacts> list = new ArrayList<>();
			int locked = 0;
			for(WorkContacts c : contactList){
				// Locked rows are left out of the reported list even though they are ticked.
				if(c.isSelect()&&c.isCanSelect()){
					list.add(c);
				}
				if(!c.isCanSelect()){
					locked++;
				}
			}
			if(contactList.size()==list.size()+locked){
                selectListener.onContactsFiltered(list,true);
			}else{
                selectListener.onContactsFiltered(list,false);
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onListScrollState(AbsListView view, int scrollState) {

    }

    @Override
    public void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onListMessage(String msg) {

    }

    /**
	 * 勾选已选中了的相关联系人
	 * @param selected 已选中的联系人
	 */
	public void setSelectedContacts(List<WorkContacts> selected){
		// Clears every tick first, locked rows included, then ticks the rows whose non-empty cid
		// matches an entry in selected. There is no break, so every row sharing a matching cid is
		// ticked. canSelect is not changed.
		for(WorkContacts cb:contactList){
			cb.setSelect(false);
		}
		for(WorkContacts pc:selected){
			for(WorkContacts cb:contactList){
				if(!TextUtils.isEmpty(cb.getCid())&&
					TextUtils.equals(cb.getCid(), pc.getCid())){
					cb.setSelect(true);
				}
			}
		}
		contactAdapter.notifyDataSetChanged();
        // Reports the passed list itself with the flag fixed at true, rather than a recount of
        // contactList.
        selectListener.onContactsFiltered(selected,true);
	}
	
	/**
	 * 全选与全不选操作
	 * @param isSelectAll 为true时取消全部可选联系人的勾选，为false时全部勾选
	 */
	public void selectAll(boolean isSelectAll){
        // Locked rows keep their state. The flag is true if isSelectAll is false or every row is
        // locked, or if contactList is empty.
        List<WorkContacts> list = new ArrayList<>();
		int locked = 0;
		// Only selectable rows change. When isSelectAll is true they are unticked and list stays
		// empty.
		for(WorkContacts c : contactList){
			if(c.isCanSelect()){
				c.setSelect(!isSelectAll);
				if(!isSelectAll)
					list.add(c);
			}else{
				locked++;
			}
		}
		contactAdapter.notifyDataSetChanged();
		if(contactList.size()==list.size()+locked){
            selectListener.onContactsFiltered(list,true);
		}else{
            selectListener.onContactsFiltered(list,false);
		}
	}
}
