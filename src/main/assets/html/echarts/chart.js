// Draws line series on the page's canvas#chart: labels along the x axis, one line per series, NaN leaves a gap.
function draw(labels, series, top) {
    var canvas = document.getElementById("chart");
    var w = canvas.width = canvas.clientWidth, h = canvas.height = canvas.clientHeight;
    var g = canvas.getContext("2d"), left = 30, right = w - 10, upper = 10, bottom = h - 20;
    series.forEach(function (s) { s.values.forEach(function (v) { if (v > top) top = v; }); });
    var x = function (i) { return left + (right - left) * (i + 0.5) / Math.max(labels.length, 1); };
    var y = function (v) { return bottom - (bottom - upper) * v / top; };
    g.clearRect(0, 0, w, h);
    g.font = "11px sans-serif";
    g.strokeStyle = g.fillStyle = "#999999";
    g.beginPath(); g.moveTo(left, upper); g.lineTo(left, bottom); g.lineTo(right, bottom); g.stroke();
    g.fillText("0", left - 12, bottom); g.fillText(String(top), 2, upper + 8);
    labels.forEach(function (label, i) { g.fillText(label, x(i) - 14, h - 5); });
    series.forEach(function (s) {
        var started = false;
        g.strokeStyle = g.fillStyle = s.color;
        g.beginPath();
        s.values.forEach(function (v, i) {
            if (isNaN(v)) return;
            if (started) g.lineTo(x(i), y(v)); else g.moveTo(x(i), y(v));
            started = true;
        });
        g.stroke();
        s.values.forEach(function (v, i) { if (!isNaN(v)) g.fillText(String(v), x(i) - 8, y(v) - 6); });
    });
}
