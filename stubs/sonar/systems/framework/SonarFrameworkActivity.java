package sonar.systems.framework;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Stand-in for the Sonar Systems framework's activity: the engine's activity, nothing added.
 */
public class SonarFrameworkActivity extends Cocos2dxActivity {
}
