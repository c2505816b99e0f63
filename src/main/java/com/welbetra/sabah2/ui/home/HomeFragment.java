/*
 * Builds the home screen's song list. It fills a fixed list of song entries, copies their names
 * and count into static fields of MainActivity, and binds them to a ListView through an inner
 * adapter. Tapping a row stores that row's song id in MainActivity and handles the shared media
 * player. It then either shows an interstitial ad, once a tap counter passes 4, or calls
 * MainActivity.play_song_function. Each row has a favorite button whose state is read from and
 * written to a SharedPreferences file, and the adapter can narrow the rows by a search text.
 */
package com.welbetra.sabah2.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welbetra.sabah2.MainActivity;
import com.welbetra.sabah2.R;
import com.welbetra.sabah2.Songinfofavorite;
import com.welbetra.sabah2.databinding.FragmentHomeBinding;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    ListView ls;
    /**
     * Static, so the adapter made by the latest onCreateView can be reached through the class;
     * each new view replaces it.
     */
    public static MyCustomAdapter myadapter;
    private FragmentHomeBinding binding;
    View root;
    ArrayList<Songinfofavorite> fullsongpath;
    final int listSize = 50;
    /**
     * One flag per row position. The adapter indexes this array by row position, so the shown list
     * must stay within listSize rows.
     */
    boolean[] isButtonClickedfavorite = new boolean[listSize];
    /**
     * Reassigned in getView and in the favorite click handler. Both write the same preferences
     * file, "favorite_list_db_new".
     */
    SharedPreferences settings_favorite;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the returned root is attached by the
        // fragment machinery.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        MainActivity.play_song_id_search = 1;//This Variable To differentiate the source of playing of song (search OR non_search)
        // Each entry holds a name, a song_id and a song_id_fav. Here both ids run from 1 to 49 in
        // list order, so a row's item id equals its favorite key suffix.
        fullsongpath = new ArrayList<Songinfofavorite>();
        fullsongpath.add(new Songinfofavorite(" يانا يانا", 1, 1));
        fullsongpath.add(new Songinfofavorite(" زي العسل على قلبي هواه", 2, 2));
        fullsongpath.add(new Songinfofavorite(" عاشقة وغلبانة", 3, 3));
        fullsongpath.add(new Songinfofavorite(" امورتي الحلوة", 4, 4));
        fullsongpath.add(new Songinfofavorite(" حبيبة امها", 5, 5));
        fullsongpath.add(new Songinfofavorite(" عالبساطة", 6, 6));
        fullsongpath.add(new Songinfofavorite(" ساعات ساعات", 7, 7));
        fullsongpath.add(new Songinfofavorite("أخدوا الريح", 8, 8));
        fullsongpath.add(new Songinfofavorite("ألاقي زيّك فين يا علي", 9, 9));
        fullsongpath.add(new Songinfofavorite("التحدي - اتخدعنا واشترينا", 10, 10));
        fullsongpath.add(new Songinfofavorite("الحلو ليه تقلان قوي", 11, 11));
        fullsongpath.add(new Songinfofavorite("الدنيا احلوت قدامي", 12, 12));
        fullsongpath.add(new Songinfofavorite("الدوامة", 13, 13));
        fullsongpath.add(new Songinfofavorite("الغاوي ينقط بطاقيته", 14, 14));
        fullsongpath.add(new Songinfofavorite("ألو بيروت", 15, 15));
        fullsongpath.add(new Songinfofavorite("انا هنا", 16, 16));
        fullsongpath.add(new Songinfofavorite("اهلا بهالطله", 17, 17));
        fullsongpath.add(new Songinfofavorite("أيام اللولو", 18, 18));
        fullsongpath.add(new Songinfofavorite("بستانى", 19, 19));
        fullsongpath.add(new Songinfofavorite("بكرا بتشرق شمس العيد", 20, 20));
        fullsongpath.add(new Songinfofavorite("تعلا وتتعمر يا دار", 21, 21));
        fullsongpath.add(new Songinfofavorite("جلسة طربية بالعود مع نجيب حنكش ووديع الصافي", 22, 22));
        fullsongpath.add(new Songinfofavorite("جوزي ما بيلفي عالبيت", 23, 23));
        fullsongpath.add(new Songinfofavorite("جيب المجوز ياعبود", 24, 24));
        fullsongpath.add(new Songinfofavorite("حفلة منوعات عتابا  مع وديع الصافي", 25, 25));
        fullsongpath.add(new Songinfofavorite("حفلة موال + منوعات مع وديع الصافي", 26, 26));
        fullsongpath.add(new Songinfofavorite("دخل عيونك حاكينا", 27, 27));
        fullsongpath.add(new Songinfofavorite("دلوعة مع رولا", 28, 28));
        fullsongpath.add(new Songinfofavorite("دلوعة", 29, 29));
        fullsongpath.add(new Songinfofavorite("سلمولي على مصر", 30, 30));
        fullsongpath.add(new Songinfofavorite("شو فيها الدنى", 31, 31));
        fullsongpath.add(new Songinfofavorite("ع الليلكي", 32, 32));
        fullsongpath.add(new Songinfofavorite("عاد المهاجر مع فهد بلان", 33, 33));
        fullsongpath.add(new Songinfofavorite("عالضيعه", 34, 34));
        fullsongpath.add(new Songinfofavorite("عالعصفورية", 35, 35));
        fullsongpath.add(new Songinfofavorite("عالندا الندا الندا", 36, 36));
        fullsongpath.add(new Songinfofavorite("عدى عليا وسلم", 37, 37));
        fullsongpath.add(new Songinfofavorite("علمني الحب", 38, 38));
        fullsongpath.add(new Songinfofavorite("غلطان بالنمرة", 39, 39));
        fullsongpath.add(new Songinfofavorite("قوللي أيوة قول", 40, 40));
        fullsongpath.add(new Songinfofavorite("كل حب وانت طيب", 41, 41));
        fullsongpath.add(new Songinfofavorite("لاءه", 42, 42));
        fullsongpath.add(new Songinfofavorite("مرحبتين ومرحبتين", 43, 43));
        fullsongpath.add(new Songinfofavorite("معنى قلت الهوى مع وديع الصافي", 44, 44));
        fullsongpath.add(new Songinfofavorite("موال + حسدتنا العالم حسدتنا مع وديع الصافي", 45, 45));
        fullsongpath.add(new Songinfofavorite("هاشلي بربارة", 46, 46));
        fullsongpath.add(new Songinfofavorite("يا حبيب القلب", 47, 47));
        fullsongpath.add(new Songinfofavorite("يا دلع", 48, 48));
        fullsongpath.add(new Songinfofavorite("يانا يانا مع رولا سعد", 49, 49));

        // The name array is sized to the list count (49 here) and filled in list order, so
        // content_name_list[k] is the name at unfiltered position k.
        MainActivity.contents_size_list = fullsongpath.size();
        MainActivity.content_name_list = new String[MainActivity.contents_size_list];
        // Reset before counting, so recreating the view does not add to an old total. The count is
        // of entries whose song_id_fav is above 200; with ids 1 to 49 it stays 0.
        MainActivity.add_songs_check=0;
        for (int z = 0; z < fullsongpath.size(); z++) {
            MainActivity.content_name_list[z] = fullsongpath.get(z).song_name;
            if (fullsongpath.get(z).song_id_fav > 200) {
                MainActivity.add_songs_check++;
            }
        }

        myadapter = new MyCustomAdapter(fullsongpath);

        ls =  root.findViewById(R.id.l_v_home);
        ls.setAdapter(myadapter);

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, final long l) {
                // l comes from getItemId, so it is the song_id rather than the position, and it
                // still names the right song after filtering. The scan runs over 0 to listSize-1
                // and acts only when j equals l; break stops it after that match. For example,
                // tapping the seventh unfiltered row gives l = 7.
                for (int j = 0; j < listSize; j++) {
                    if (j == l) {
                        MainActivity.song_number_list = (int)l;//l is the song id from the adapter
                        MainActivity.play_song_id_list = 1;
                        if (MainActivity.mediaPlayer != null) {
                            // When mp_setOnPreparedListener is set, a playing player is only
                            // paused. Otherwise the player is reset to its idle state so that it
                            // can be prepared again.
                            if (MainActivity.mp_setOnPreparedListener)
                            {
                                if (MainActivity.mediaPlayer.isPlaying()) {
                                    MainActivity.mediaPlayer.pause();
                                }
                            } else
                                MainActivity.mediaPlayer.reset();
                        }
                        // Counts song taps. Starting from 0, the fifth tap makes it 5, which
                        // exceeds 4. count_ad_int_id is then set to 7 and the ad is shown without
                        // starting playback here.
                        MainActivity.count_ad_int++;
                        Log.d("TAG_Movment", "The fragment is clicked");
                        if (MainActivity.count_ad_int > 4) {
                            MainActivity.count_ad_int_id=7;
                            if (MainActivity.mInterstitialAd_int != null) {
                                MainActivity.mInterstitialAd_int.show(requireActivity())
                                ;
                            } else {
                                Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                // With no ad loaded, the counter steps back (5 to 4) and the id
                                // returns to 0, so the next tap tries again, and the song plays
                                // directly.
                                MainActivity.count_ad_int--;
                                MainActivity.count_ad_int_id = 0;
                                MainActivity.play_song_function(getActivity());
                            }
                        } else {
                            MainActivity.play_song_function(getActivity());
                        }
                        break;

                    }
                }


            }
        });





        return root;
    }
    /////////////////////////////////////////
    public class MyCustomAdapter extends BaseAdapter implements Filterable
    {

        CustomFilter filter;
        ArrayList<Songinfofavorite> fullsongpath;

        /**
         * Starts as the same list object as fullsongpath and is never reassigned, so each
         * filtering pass searches the full list.
         */
        final ArrayList<Songinfofavorite> filterfullsongpath;
        public MyCustomAdapter(ArrayList<Songinfofavorite> fullsongpath)
        {
            this.fullsongpath=fullsongpath;
            this.filterfullsongpath=fullsongpath;
        }

        @Override
        public int getCount() {
            return fullsongpath.size();
        }

        @Override
        public Object getItem(int pos) {
            return fullsongpath.get(pos).song_name;
        }

        @Override
        public long getItemId(int position) {
            // Returns the song id rather than the position; the click listener relies on this
            // value.
            return fullsongpath.get(position).song_id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row view on every call.
            View v = getLayoutInflater().inflate(R.layout.items,parent,false);
            TextView t = v.findViewById(R.id.textView);
            t.setText(fullsongpath.get(position).song_name);

            Button button_favorite = v.findViewById(R.id.favoraite_button);


            // The flag is cleared first and set again only when the stored pair matches. This way
            // the button state follows the preferences each time the row is drawn.
            isButtonClickedfavorite[position] = false;
            // Keys are built from song_id_fav; for id 7 they are
            // "favorite_song_name7" and "favorite_song_id7".
            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",Context.MODE_PRIVATE);
            String displayed_name_favorite = settings_favorite.getString("favorite_song_name"+fullsongpath.get(position).song_id_fav, null);
            String displayed_Id_favorite = settings_favorite.getString("favorite_song_id"+fullsongpath.get(position).song_id_fav, null);



            // Needs the name key present and the stored id string to parse to this row's
            // song_id_fav. Otherwise the button keeps its default background.
            if(displayed_name_favorite!=null &&Integer.parseInt(displayed_Id_favorite)==fullsongpath.get(position).song_id_fav)
            {
                isButtonClickedfavorite[position] =true;
                button_favorite.setBackgroundResource(R.drawable.favourite_icon_on);
            }

            // The listener captures this row's position. Each click flips the flag, switches the
            // icon, then writes or removes the preference keys to match.
            button_favorite.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {

                    if(v.getId() == R.id.favoraite_button){
                        isButtonClickedfavorite[position] = !isButtonClickedfavorite[position];
                        v.setBackgroundResource(isButtonClickedfavorite[position] ? R.drawable.favourite_icon_on : R.drawable.favourite_icon);


                        if(isButtonClickedfavorite[position])
                        {
                            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor_favorite = settings_favorite.edit();
                            editor_favorite.putString("favorite_song_name"+fullsongpath.get(position).song_id_fav, fullsongpath.get(position).song_name);
                            editor_favorite.putString("favorite_song_id"+fullsongpath.get(position).song_id_fav, String.valueOf(fullsongpath.get(position).song_id_fav));
                            // commit writes synchronously, so a later getView sees the new keys.
                            editor_favorite.commit();

                            Toast.makeText(getActivity(),getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Keys are removed only if the name key exists. The toast is shown in
                            // either case.
                            if(settings_favorite.getString("favorite_song_name"+fullsongpath.get(position).song_id_fav, null)!=null) {
                                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor_favorite = settings_favorite.edit();
                                editor_favorite.remove("favorite_song_name"+fullsongpath.get(position).song_id_fav);
                                editor_favorite.remove("favorite_song_id"+fullsongpath.get(position).song_id_fav);
                                editor_favorite.commit();
                            }

                            Toast.makeText(getActivity(),getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();
                        }

                    }



                }
            });

            return v;
        }

        @Override
        public Filter getFilter() {
            // Created lazily on first request and reused afterwards, so myfiltered belongs to one
            // shared CustomFilter.
            if (filter==null)
            {
                filter=new CustomFilter();
            }
            return filter;
        }
        class CustomFilter extends Filter
        {
            //filtered copy of filterfullsongpath, shown by publishResults
            private  ArrayList<Songinfofavorite> myfiltered;


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // results.values is never set. publishResults reads the myfiltered field instead,
                // so this call must run before the matching publishResults.
                FilterResults results=new FilterResults();
                myfiltered= new ArrayList<Songinfofavorite>();

                //an empty constraint shows the full list
                if(constraint !=null && constraint.length()>0)
                {
                    // The constraint is uppercased once and each name is uppercased before the
                    // contains check.
                    constraint=constraint.toString().toUpperCase();
                    ArrayList<Songinfofavorite> filters1 = new ArrayList<Songinfofavorite>();
                    for (int i=0;i<filterfullsongpath.size();i++) {
                        //case-insensitive substring match on the song name
                        if (filterfullsongpath.get(i).song_name.toUpperCase().contains(constraint)){
                            // Matches are copied with the same name and both ids, so getItemId
                            // still returns the original song_id after filtering.
                            filters1.add(new Songinfofavorite(filterfullsongpath.get(i).song_name, filterfullsongpath.get(i).song_id,filterfullsongpath.get(i).song_id_fav));
                        }
                    }
                    myfiltered = filters1;
                    results.count=myfiltered.size();
                }
                else
                {
                    // With no search text, myfiltered is the original list itself rather than a
                    // copy.
                    myfiltered=filterfullsongpath;
                    results.count=filterfullsongpath.size();
                }

                return  results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the displayed list and notifying makes getCount, getView and getItemId
                // read the filtered entries by their new positions.
                fullsongpath=myfiltered;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is destroyed; the next onCreateView inflates a new one.
        binding = null;
    }
}
