/*
 * Shows a compact now-playing bar built from the static CurrentSong fields and Player.mp, and
 * keeps it in step with playback by polling. onCreate reads the two optional strings that
 * newInstance stores in the arguments Bundle. onActivityCreated finds the bar's views through the
 * host activity and fills them. It wires taps to the full player screen, to play/pause, and to
 * next/previous requests to PlayService, then starts a thread that posts a UI refresh once a
 * second. onDestroyView interrupts that thread, and the host must implement
 * OnFragmentInteractionListener, which onAttach checks and onDetach clears.
 */
package com.selvitra.user.musix;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ohoussein.playpause.PlayPauseView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link BlankFragment2.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link BlankFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment2 extends android.support.v4.app.Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM1 and ARG_PARAM2 are the Bundle keys that newInstance writes and onCreate reads
     * back.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null when the fragment was created without arguments or the argument itself was null.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Polling thread, created and started in onActivityCreated and interrupted in onDestroyView.
     */
    Thread t;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public BlankFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BlankFragment2.
     */
    public static BlankFragment2 newInstance(String param1, String param2) {
        BlankFragment2 fragment = new BlankFragment2();
        // The strings go into the arguments Bundle rather than into fields, so the framework keeps
        // them when it recreates the fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflater.inflate(R.layout.new_fragment_for_bottom, container, false);
        Log.d("7777777","in create view");
        // attachToRoot is false, so the returned view is not yet inside container; the framework
        // adds it after this returns.
        return inflater.inflate(R.layout.new_fragment_for_bottom, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up on the activity, not on the fragment's own view, so their ids
        // must resolve in the activity's hierarchy at this point. An id that isn't found gives
        // null, and the first call on it throws NullPointerException.
        final PlayPauseView playPauseView = getActivity().findViewById(R.id.frag_playpose);
        LinearLayout ll = getActivity().findViewById(R.id.linearLayout);
        final TextView t1 = getActivity().findViewById(R.id.textView4);
        final TextView t2 = getActivity().findViewById(R.id.textView3);
        ImageView imv = getActivity().findViewById(R.id.imageView4);
        ImageButton prev = getActivity().findViewById(R.id.prev_in_bottom);
        ImageButton next = getActivity().findViewById(R.id.next_in_bottom);
        t1.setText(CurrentSong.title);
        t2.setText(CurrentSong.albumname);
        // albumart holds a URI string; a null value shows the R.drawable.unnamed placeholder
        // instead.
        if (CurrentSong.albumart==null){
            //no icon
            Log.d("3333333333333","no album art");
            imv.setImageResource(R.drawable.unnamed);
        }
        else {
            imv.setImageURI(Uri.parse(CurrentSong.albumart));
        }

        // Sets the starting icon. While Player.mp plays, change(false) is called. While it is
        // paused, change is given the view's own isPlay() value, so the icon keeps the state it
        // already has.
        if (Player.mp.isPlaying()) {
            Log.i("making at start", "into is playing");
            playPauseView.change(false);
        }
        if (!Player.mp.isPlaying()) {
            Log.i("making at start", "into is not playing");
            playPauseView.change(playPauseView.isPlay());
        }
        // Tapping the bar opens NewPlayingScreen with action "nri", animated as a scale-up from
        // the tapped view's full bounds (0, 0, width, height).
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPlayingScreen.class);
                intent.setAction("nri");
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                startActivity(intent, options.toBundle());
            }
        });
        Log.i("making  status b4", "is playing " + Player.mp.isPlaying());
        // Built once and reused by every tap; each tap first starts Notification_service with this
        // action and then toggles playback.
        final Intent toNotification = new Intent(getActivity(), Notification_service.class);
        toNotification.setAction("com.marothiatechs.customnotification.action.startforeground");
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toNotification != null) {
                    getActivity().startService(toNotification);
                }
                Log.i("making  status after", "is playing " + Player.mp.isPlaying());
                // The choice rests on the player's state at the moment of the tap. A playing track
                // is paused and gets change(true); a paused one gets change(false) and is resumed.
                // The poller below corrects the icon if the two drift apart.
                if (Player.mp.isPlaying()) {
                    Log.i("making at start clicked", "into is playing");
                    Player.pause();
                    playPauseView.change(true);
                } else {
                    Log.i("making at start clicked", "into is not  playing");
                    playPauseView.change(false);
                    Player.resume();
                    Log.d("777777", "gone into true");
                }
            }
        });
        // A final copy, so the anonymous Runnable inside the thread can reach the image view.
        final ImageView finalImv = imv;
        // This thread only sleeps and schedules work. All view changes are posted through
        // runOnUiThread, because views may only be touched on the UI thread.
        t = new Thread() {

            @Override
            public void run() {
                // An interrupt that arrives while the thread is not sleeping is caught by this
                // check. One that arrives during sleep throws InterruptedException and is handled
                // by the catch below.
                while (!isInterrupted()) {
                    try {
                        Thread.sleep(1000);  //1000ms = 1 sec
                        // getActivity() returns null once the fragment is detached, and the loop
                        // then ends.
                        if (getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each branch fires only when the icon disagrees with the
                                    // player, so a pause or resume made elsewhere shows up within
                                    // about a second. For example, a track that stops while
                                    // isPlay() is false gets change(true).
                                    if (Player.mp.isPlaying() && playPauseView.isPlay()) {
                                        Log.i("stat", "Player.mp.isPlaying() && view.isPlay()");
                                        playPauseView.change(false);
                                        Log.d("Stat", "Song running");
                                    } else if (!Player.mp.isPlaying() && !(playPauseView.isPlay())) {
                                        Log.i("stat", "!Player.mp.isPlaying() && !view.isPlay()");
                                        playPauseView.change(true);
                                        Log.d("stat", "Song pause");
                                    }
                                    Log.i("base", CurrentSong.title + "aage dekh loo");
                                    Log.i("base", String.valueOf(t1.getText()));
                                    // Text and art are redrawn only when CurrentSong.title is
                                    // non-null and differs from the shown title after trimming,
                                    // ignoring case. For example, a shown " Song A " against a
                                    // title "song a" counts as the same, and nothing changes.
                                    if ((CurrentSong.title != null) && (!t1.getText().toString().trim().equalsIgnoreCase(CurrentSong.title))) {
                                        t1.setText(CurrentSong.title);
                                        t2.setText(CurrentSong.albumname);
                                        if (CurrentSong.albumart==null){
                                            //no icon
                                            Log.d("3333333333333","no album art");
                                            finalImv.setImageResource(R.drawable.unnamed);
                                        }
                                        else {
                                            finalImv.setImageURI(Uri.parse(CurrentSong.albumart));
                                        }
                                    }
                                }
                            });
                        }
                        else {
                            break;
                        }

                    } catch (InterruptedException e) {
                        // Interrupted when the view goes: the loop ends.
                        e.printStackTrace();
                        break;
                    }
                }
            }
        };
        t.start();
        // Next and previous both rebuild the song table with makeCursor and putinformation before
        // asking PlayService to move; they differ only in the action string they send.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPlayingScreen.makeCursor(getContext());
                SongList.putinformation();
                Intent to_next=new Intent(getContext(),PlayService.class);
                to_next.setAction("com.selvitra.user.musix.action.next");
                getContext().startService(to_next);
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPlayingScreen.makeCursor(getContext());
                SongList.putinformation();
                Intent to_next=new Intent(getContext(),PlayService.class);
                to_next.setAction("com.selvitra.user.musix.action.prev");
                getContext().startService(to_next);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Ends the polling loop before the view is torn down; t must already have been set by
        // onActivityCreated.
        t.interrupt();
        super.onDestroyView();
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing when no host is attached, for example after onDetach.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException naming the context at attach time when the host lacks the
        // listener interface, so mListener never holds a host of the wrong type.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it was given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
