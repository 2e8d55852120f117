/*
 * Concrete midlet that sets four level names, builds the first menu and starts on construction,
 * loads boot, asset, sound and text data, and creates its menu and game contexts at most once
 * each.
 */
package sky.Hmidlet;

import com.game.engine.menu.MenuContext;
import com.game.engine.boot.Bootstrap;
import com.game.engine.loader.AssetLoader;
import com.game.engine.loader.SoundLoader;
import com.game.engine.loader.TextLoader;

import kuleGame.main.GameMain;
import kuleGame.main.GameMidlet;

public class KMidlet extends GameMidlet{
	
	public KMidlet() {
		setLevelNames(new String[] {"关","小","中","大"});
		createMenu(true);
		start();
	}
	
	@Override
	public void createMenu(boolean isFirst) {
		// A repeat call only prints a stack trace and keeps the existing menu, so isFirst is then
		// ignored.
		if (menuContext != null) {
			try {
				throw new Exception("MENU加载出错！！！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (menuContext == null) {
			menuContext = new MenuContext(this,isFirst);
		}
	}

	@Override
	public void loadAssets() {
		// Bootstrap is initialised before the three loaders.
		new Bootstrap().init();
		AssetLoader assetLoader = new AssetLoader();
		SoundLoader soundLoader = new SoundLoader();
		TextLoader textLoader = new TextLoader();
		assetLoader.init();
		soundLoader.init();
		textLoader.init();
	}

	@Override
	public void createGame(boolean isChallenge) {
		// Same guard as createMenu: an existing gameContext is kept and isChallenge goes unused.
		if (gameContext != null) {
			try {
				throw new Exception("MAIN加载出错！！！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameContext == null) {
			gameContext = new GameMain(this,isChallenge);
		}
	}
}
