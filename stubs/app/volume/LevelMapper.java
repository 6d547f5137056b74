// Stand-in for the Open Measurement SDK's volume calculator (stream volume and maximum to a level).
package app.volume;

public interface LevelMapper {
    float map(int volume, int maxVolume);
}
