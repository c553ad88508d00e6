/*
 * Lists backed-up APK archives found in one folder on external storage and lets the user
 * reinstall, share or delete one of them. Each time the fragment reports itself visible, GetList
 * rescans the folder, builds a RestoreApp per readable archive with the icon taken from that
 * archive, and replaces the list adapter. Tapping a row stores its position in selposition and
 * moves the ViewFlipper to the action page. The buttons there act on the entry at that position,
 * and delete rescans the folder and slides back to the list page.
 */
package com.velvatra.backup.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.ezzebd.androidasistant.utility.Sliding;
import com.velvatra.backup.R;
import com.velvatra.backup.adapter.RestoreListAdapter;
import com.velvatra.backup.model.RestoreApp;

import java.io.File;
import java.util.ArrayList;

public class RestoreFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener
{
    private ViewFlipper pageFlipper;
    private ListView lvrestorelist;
    private ArrayList<RestoreApp> appList;
    private RestoreListAdapter adapter;
    private Button btnRestore, btnBack, btnDelete, btnShare;
    /**
     * Position of the tapped row in the current adapter; -1 means no row has been chosen yet, and
     * the restore, share and delete handlers do nothing while it holds -1.
     */
    private int selposition = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	 super.onCreate(savedInstanceState);
         setHasOptionsMenu(false);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) 
    {
	    	View rView = inflater.inflate(R.layout.restore_fragment, parent,false);
	    	pageFlipper = (ViewFlipper) rView.findViewById(R.id.pageFlipper);    
	    	lvrestorelist = (ListView)rView.findViewById(R.id.lvrestorelist);
			lvrestorelist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lvrestorelist.setOnItemClickListener(this);
			
			btnRestore = (Button)rView.findViewById(R.id.btnRestore);
			btnShare = (Button)rView.findViewById(R.id.btnShare);
			btnDelete = (Button)rView.findViewById(R.id.btnDelete);
			btnBack = (Button)rView.findViewById(R.id.btnBack);
			
			btnRestore.setOnClickListener(this);
			btnShare.setOnClickListener(this);
			btnDelete.setOnClickListener(this);
			btnBack.setOnClickListener(this);
			
	    	return rView;
    }
    @Override
    public void setMenuVisibility(final boolean visible) 
    {
    	super.setMenuVisibility(visible);
    	// Rebuilds the list only when becoming visible, so the rows match the folder's contents
    	// each time the fragment is shown.
    	if (visible) 
        {
			GetList();
        }
    }
    private void GetList()
	{
    	// A fresh list on every call; if the folder is missing or is not a directory, the loop is
    	// skipped and the adapter below gets an empty list, so no rows show.
    	appList = new ArrayList<RestoreApp>();
    	String path = Environment.getExternalStorageDirectory().toString();
    	path = path + "/ANDROID_ASSISTANT_BACKUP";
		File root = new File(path);
		if(root.exists())
		{
			if(root.isDirectory())
			{
				for(File f : root.listFiles())
				{
					// Zero-length files are skipped, and the ".apk" suffix test is case-sensitive,
					// so a file named "x.APK" is not listed.
					if(f.length() > 0)
					{
						if(f.getPath().endsWith(".apk"))
						{
							String filePath = f.getPath();
							PackageInfo pk =  getActivity().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
						    // getPackageArchiveInfo returns null for a file it cannot parse as a
						    // package, so such files get no row.
						    if(pk != null)
						    {
						    	 ApplicationInfo appInfo = pk.applicationInfo;
						    	 // Point the archive's application info at the file so its icon can be loaded
						    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
						    	 {
									 appInfo.sourceDir = filePath;
									 appInfo.publicSourceDir = filePath;
								 }
						    	Drawable drawable = appInfo.loadIcon(getActivity().getPackageManager());
							    RestoreApp app = new RestoreApp();
							    app.setIcon(drawable);
							    app.setFile(f);
							    app.setPath(filePath);
							    app.setName(f.getName());
							    appList.add(app);
						    }
					    }
					}
			    	
				}
			}
		}
		// A new adapter on every rescan, so positions from before the rescan index into the new
		// list.
		adapter = new RestoreListAdapter(getActivity(),appList);
		lvrestorelist.setAdapter(adapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,long id) 
	{
		// Row position is kept for the button handlers, which read the entry back with
		// adapter.getItem.
		this.selposition = pos;
		Sliding.slideFromRightToLeft(1, pageFlipper);
	}
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.btnRestore:
			{
				if(selposition != -1)
				{
					RestoreApp app = adapter.getItem(selposition);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.setDataAndType(Uri.fromFile(app.getFile()),"application/vnd.android.package-archive");
					startActivity(intent);
				}
				break;
			}
			case R.id.btnShare:
			{
				if(selposition != -1)
				{
					RestoreApp app = adapter.getItem(selposition);
					// ACTION_SEND with the file as EXTRA_STREAM and a wildcard type offers the
					// archive to any app that accepts a stream.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
				    Uri uri = Uri.fromFile(app.getFile());
				    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
				    sendIntent.setType("*/*");
				    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    startActivity(sendIntent);
				}
				break;
			}
			case R.id.btnDelete:
			{
				if(selposition != -1)
				{
					RestoreApp app = adapter.getItem(selposition);
					// The result of delete is not checked; the rescan that follows shows whatever
					// files remain, and the view returns to page 0.
					if(app.getFile().exists())
						app.getFile().delete();
					GetList();
					Sliding.slideFromLeftToRight(0, pageFlipper);
				}
				break;
			}
			case R.id.btnBack:
			{
				// Going back leaves selposition as it was, so it still points at the last tapped
				// row.
				Sliding.slideFromLeftToRight(0, pageFlipper);
				break;
			}
		}
	}
}
