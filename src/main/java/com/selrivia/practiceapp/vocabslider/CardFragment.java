/*
 * One card of the vocabulary slider. onCreateView looks up the word for its position among the
 * VocabWordTable rows of its edge, fills the card and wires the play, play-recording and record
 * buttons. Recording captures 16-bit mono PCM at 16 kHz on a background thread into a WAV file
 * under the app's external files folder; stopping joins that thread, saves the path, marks the
 * word complete and writes a coin row. Fragments are kept in a static map so getFagment can return
 * a card by position, and one static context is shared by all cards.
 */
package com.selrivia.practiceapp.vocabslider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.VocabSliderActivity;
import com.selrivia.practiceapp.utility.CoinEventTypeDef;
import com.wiley.application.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Shows the vocabulary word at its "position" argument among the rows of its edge, plays the word
 * audio and records the learner's pronunciation as a WAV file.
 */
public class CardFragment extends Fragment {

	private static final int SAMPLE_RATE = 16000;
	/**
	 * Ten seconds of audio: 16000 samples per second × 2 bytes × 10 = 320000 bytes.
	 */
	private static final int MAX_REC_BYTES = SAMPLE_RATE * 2 * 10;

	/**
	 * Keyed by position; a later fragment for the same position replaces the earlier one, and
	 * entries are never removed.
	 */
	private static HashMap<Integer, CardFragment> mFragments = new HashMap<Integer, CardFragment>();
	/**
	 * Shared by all cards and overwritten by each getInstance call; it supplies the external files
	 * folder and the activity whose coin header is refreshed.
	 */
	public static Context mContext;

	private CardView cardView;
	private ImageView mRecordView;
	private VocabWordBean mWordBean;
	private MediaPlayer mPlayer;
	private AudioRecord mAudioRecord;
	private Thread mRecThread;
	/**
	 * Volatile because the UI thread clears it to end the recording thread's loop.
	 */
	private volatile boolean isRecording;
	/**
	 * Relative to the external files folder, e.g. SELECTED_MEDIA_PATH/rVocab42.wav for word ID 42,
	 * and stored as is in the word row.
	 */
	private String mRecPath;
	private int position;
	private String edgeId;
	private String topicId;
	private String scnId;

	public static Fragment getInstance(int position, String edgeId, String topicId, String scnId, Context context) {
		mContext = context;
		CardFragment f = new CardFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("edgeId", edgeId);
		args.putString("topicId", topicId);
		args.putString("scnId", scnId);
		f.setArguments(args);
		mFragments.put(position, f);
		return f;
	}

	public static CardFragment getFagment(int position) {
		return mFragments.get(position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.vocab_card, container, false);
		if (mContext == null)
			mContext = StateMachine.mCurActivity;

		position = getArguments().getInt("position");
		edgeId = getArguments().getString("edgeId");
		topicId = getArguments().getString("topicId");
		scnId = getArguments().getString("scnId");
		// Registers again here, since a fragment restored by the system bypasses getInstance.
		mFragments.put(position, this);

		cardView = (CardView) v.findViewById(R.id.cardView);
		cardView.setMaxCardElevation(cardView.getCardElevation() * VocabSliderActivity.MAX_ELEVATION_FACTOR);
		v.findViewById(R.id.cardLayout).setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));

		TextView wordView = (TextView) v.findViewById(R.id.word_view);
		TextView pronunciationView = (TextView) v.findViewById(R.id.pronunciation_view);
		TextView partOfSpeechView = (TextView) v.findViewById(R.id.partOfSpeech_view);
		TextView meaningView = (TextView) v.findViewById(R.id.meaning_view);
		TextView etymologiesView = (TextView) v.findViewById(R.id.etymologies_view);
		TextView usageView = (TextView) v.findViewById(R.id.usage_view);
		ImageView imageView = (ImageView) v.findViewById(R.id.word_image);
		mRecordView = (ImageView) v.findViewById(R.id.record_btn);
		wordView.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
		meaningView.setTextColor(Color.parseColor(AppConfig.WIDGET_CHAPTER_DESC_COLOR));

		// position indexes into the returned list, so a stable query order is needed for a card to
		// keep its word.
		ArrayList<BaseBean> list = AppEngine.mAppEngine.queryTable(DeviceTableType.VocabWordTable, null,
				"edgeID = ?", new String[]{edgeId}, null, null, null);
		// When the list is missing or too short the card stays blank, mWordBean stays null and no
		// button gets a listener.
		if (list != null && position < list.size()) {
			mWordBean = (VocabWordBean) list.get(position);
			wordView.setText(mWordBean.getWord());
			pronunciationView.setText(mWordBean.getPronunciation());
			partOfSpeechView.setText(mWordBean.getPartOfSpeech());
			meaningView.setText(mWordBean.getMeaning());
			etymologiesView.setText(mWordBean.getEtymologies());
			usageView.setText(mWordBean.getUsage());
			if (mWordBean.getWordImagePath() != null)
				imageView.setImageBitmap(BitmapFactory.decodeFile(getExtPath(mWordBean.getWordImagePath())));

			v.findViewById(R.id.play_audio_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					playAudio(mWordBean.getWordAudioPath());
				}
			});
			v.findViewById(R.id.play_rec_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					playAudio(mWordBean.getRecWordAudioPath());
				}
			});
			mRecordView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isRecording)
						stopAudioWavRecording();
					else
						startAudioWavRecording();
				}
			});
		}
		return v;
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public CardView getCardView() {
		return cardView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the card ends any recording in progress, saving it just as a stop tap would, and
		// frees the player.
		stopAudioWavRecording();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	private String getExtPath(String relPath) {
		// Resolves a stored relative path under the app's external files folder.
		return mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + relPath;
	}

	private void playAudio(String relPath) {
		// Playback is refused while recording and when the word has no such audio path.
		if (relPath == null || isRecording)
			return;
		try {
			// Each play releases the previous player first, so at most one clip from this card
			// sounds at a time.
			if (mPlayer != null)
				mPlayer.release();
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(getExtPath(relPath));
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void startAudioWavRecording() {
		if (mPlayer != null && mPlayer.isPlaying())
			mPlayer.stop();
		mRecPath = AppConstant.SELECTED_MEDIA_PATH + File.separator + "rVocab" + mWordBean.getVocabWordID() + ".wav";
		final File file = new File(getExtPath(mRecPath));
		// The smallest buffer the platform accepts for this format; writeWav also uses it as its
		// read chunk size.
		final int bufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
		record.startRecording();
		mAudioRecord = record;
		// Set before the thread starts so its loop runs from the first check.
		isRecording = true;
		mRecordView.setBackgroundResource(R.drawable.vocabulary_recordorange);
		mRecThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeWav(record, file, bufSize);
			}
		});
		mRecThread.start();
	}

	/**
	 * Runs on the recording thread; at the length limit it asks the activity (msg 25) to stop.
	 */
	private void writeWav(AudioRecord record, File file, int bufSize) {
		byte[] buf = new byte[bufSize];
		int total = 0;
		try {
			file.getParentFile().mkdirs();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			try {
				out.setLength(0);
				// 44 zero bytes reserve room for the header, which can only be filled once the
				// data length is known.
				out.write(new byte[44]);
				// Stops when stop clears the flag, at the 320000-byte limit or on a negative read
				// result; the last read may pass the limit by less than one buffer.
				while (isRecording && total < MAX_REC_BYTES) {
					int n = record.read(buf, 0, buf.length);
					if (n < 0)
						break;
					out.write(buf, 0, n);
					total += n;
				}
				out.seek(0);
				out.write(wavHeader(total));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The flag is still set only when the loop ended by itself, at the limit or on an error;
		// after a user stop nothing is posted.
		if (isRecording) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("position", position);
				EngineResponse resp = new EngineResponse();
				resp.mObject = obj;
				BaseUI.notifyUI(25, position, resp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private static byte[] wavHeader(int dataLen) {
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// Standard 44-byte PCM WAV header in little-endian order; the RIFF size is 36 plus the
		// data length, e.g. 320036 for a full 320000-byte take.
		b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes());
		// Format chunk: size 16, format 1 (PCM), 1 channel, 16000 Hz, 32000 bytes per second,
		// 2-byte frames, 16 bits per sample.
		b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes()).putInt(dataLen);
		return b.array();
	}

	/**
	 * Stops the recording, stores its path, marks the word complete and logs one vocabulary coin.
	 */
	public void stopAudioWavRecording() {
		// Returns at once when idle, so onPause can call it every time.
		if (!isRecording)
			return;
		// Clearing the flag before join lets the writer loop end and write the header; AudioRecord
		// is released only once the thread can no longer read from it.
		isRecording = false;
		try {
			mRecThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mAudioRecord.stop();
		mAudioRecord.release();
		mAudioRecord = null;
		mRecordView.setBackgroundResource(R.drawable.vocabulary_record);

		// Read before the update so a repeat recording of a completed word does not raise the
		// earned count again.
		boolean wasComp = mWordBean.isComp();
		mWordBean.setRecWordAudioPath(mRecPath);
		mWordBean.setComp(true);
		ArrayList<BaseBean> list = new ArrayList<BaseBean>();
		list.add(mWordBean);
		AppEngine.mAppEngine.updateRow(DeviceTableType.VocabWordTable, list, "vocabWordID = ?",
				new String[]{mWordBean.getVocabWordID()});

		CoinSynchBean mCoinBean = new CoinSynchBean();
		mCoinBean.setTopic_edge_id(topicId);
		mCoinBean.setComponent_edge_id(edgeId);
		mCoinBean.setEvent_type(CoinEventTypeDef.VOCABULARY_EVENT);
		mCoinBean.setEvent_id(mWordBean.getVocabWordID());
		// A coin row of 1 is inserted on every stop, repeats included; only the first completion
		// also raises the on-screen count below.
		mCoinBean.setCoin(1);
		mCoinBean.setChapter_edge_id(scnId);
		mCoinBean.setCourse_code(AppConfig.COURSE_CODE);
		mCoinBean.setWriteTime(new DateBean(new Date().getTime()));
		list = new ArrayList<BaseBean>();
		list.add(mCoinBean);
		AppEngine.mAppEngine.inserIntoDb(DeviceTableType.Coin_Synch_Table, list);
		if (!wasComp) {
			VocabSliderActivity.mEarnCoin++;
			if (mContext instanceof VocabSliderActivity)
				((VocabSliderActivity) mContext).UpdateHeaderCoin();
		}
	}
}
